// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: an address's call counter.
package ze;

public class s_2 {
    public Object c = new java.util.concurrent.atomic.AtomicLong();

    public void r() {
        ((java.util.concurrent.atomic.AtomicLong) c).set(0);
    }
}
