// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this is ConnectivityStateManager's private Listener (a callback with its executor), which app.session2.UrlLoaderTask queues.
package gj;

public class q0_2 {
    public final Runnable a;
    public final java.util.concurrent.Executor b;

    public q0_2(Runnable callback, java.util.concurrent.Executor executor) {
        this.a = callback;
        this.b = executor;
    }
}
