// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this is io.grpc.internal.ManagedChannelImpl, which is package-private; app.session2.UrlLoaderTask reads its fields.
package gj;

public class k3_2 {
    public u4.r_2 r;
    public java.util.concurrent.Executor h;
    public b3_2 w;
    public ej.e_2 x_3;
    public ej.e_2 D;
    public ej.e_2 N;
}
