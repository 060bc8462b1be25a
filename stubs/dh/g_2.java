// Stand-in for ZXing barcode writers (not served) under their shrunk names: no barcode is drawn.
package dh;

import java.util.Map;

/** The EAN-13 writer (kind 0); this stand-in gives an empty matrix. */
public class g_2 implements ei.k_2 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public ah.b_2 f(String contents, int format, int width, int height, Map<?, ?> hints) {
        return new ah.b_2(width, height);
    }
}
