// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a callback with its executor.
package gj;

public class q0_2 {
    public final Runnable a;
    public final java.util.concurrent.Executor b;

    public q0_2(Runnable callback, java.util.concurrent.Executor executor) {
        this.a = callback;
        this.b = executor;
    }
}
