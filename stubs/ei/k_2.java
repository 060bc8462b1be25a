// Stand-in for ZXing barcode writers (not served) under their shrunk names: no barcode is drawn.
package ei;

import java.util.Map;

/** A barcode writer: encodes contents in format at width by height. */
public interface k_2 {
    ah.b_2 f(String contents, int format, int width, int height, Map<?, ?> hints);
}
