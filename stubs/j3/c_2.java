// Stand-in for AndroidX WebKit (not served) under its shrunk names.
package j3;

/** A web message: a string or an array buffer. */
public class c_2 {
    public final String data;
    public final byte[] arrayBuffer;

    public c_2(String data) {
        this.data = data;
        this.arrayBuffer = null;
    }

    public c_2(byte[] arrayBuffer) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }
}
