// Stand-in for ZXing barcode writers (not served) under their shrunk names: no barcode is drawn.
package ah;

/** A bit matrix of width by height modules. */
public class b_2 {
    public final int a;
    public final int b;

    public b_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
