// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a time provider.
package gj;

public class i4_2 {
    public long a() {
        return System.nanoTime();
    }
}
