// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this is ManagedChannelImpl's private LbHelperImpl (io.grpc.internal), whose b is its channel; app.session2.UrlLoaderTask runs its picker update.
package gj;

public class b3_2 {
    public k3_2 b;
}
