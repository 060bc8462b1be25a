// Stand-in for ZXing barcode writers (not served) under their shrunk names: no barcode is drawn.
package te;

/** Names of barcode formats, numbered from 1. */
public final class f_2 {
    private static final String[] NAMES = {"AZTEC", "CODABAR", "CODE_39", "CODE_93", "CODE_128", "DATA_MATRIX", "EAN_8",
            "EAN_13", "ITF", "MAXICODE", "PDF_417", "QR_CODE", "RSS_14", "RSS_EXPANDED", "UPC_A", "UPC_E", "UPC_EAN_EXTENSION"};

    public static String C(int format) {
        return format >= 1 && format <= NAMES.length ? NAMES[format - 1] : "null";
    }
}
