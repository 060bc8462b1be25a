// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: the address trackers by address.
package ca;

public class x_2 {
    public final java.util.Map c = new java.util.HashMap();

    public int b() {
        return 0;
    }
}
