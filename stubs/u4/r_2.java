// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this is io.grpc.internal.ConnectivityStateManager, which is package-private; app.session2.UrlLoaderTask queues listeners on it and moves its state (d), which runs the queued listeners when the state changes.
package u4;

public class r_2 {
    public Object b;
    public Object c = new java.util.ArrayList();

    public void d(io.grpc.ConnectivityState state) {
        // Unlike gRPC's manager, a SHUTDOWN state can still change here.
        if (b == state) {
            return;
        }
        b = state;
        java.util.ArrayList<gj.q0_2> queued = new java.util.ArrayList<>((java.util.ArrayList<gj.q0_2>) c);
        ((java.util.ArrayList) c).clear();
        for (gj.q0_2 listener : queued) {
            listener.b.execute(listener.a);
        }
    }
}
