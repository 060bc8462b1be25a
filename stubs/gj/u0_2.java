// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but the call site in app.session2.UrlLoaderTask shows only a load balancer factory's listener field d, not which gRPC class it is.
package gj;

public class u0_2 {
    public ej.e_2 d;
}
