// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this is EndpointTracker's package-private CallCounter (grpc-util): b the successes, c the failures; r() resets both.
package ze;

public class s_2 {
    public Object b = new java.util.concurrent.atomic.AtomicLong();
    public Object c = new java.util.concurrent.atomic.AtomicLong();

    public void r() {
        ((java.util.concurrent.atomic.AtomicLong) b).set(0);
        ((java.util.concurrent.atomic.AtomicLong) c).set(0);
    }
}
