// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but the call site in app.session2.UrlLoaderTask shows only a load balancer helper's listener field f, not which gRPC class it is.
package gj;

public class v0_2 {
    public ej.e_2 f;
}
