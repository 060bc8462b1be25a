// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this merges OutlierDetectionLoadBalancer's package-private ejection algorithms (grpc-util) into one class of a kind (0 failure percentage, 1 success rate), as app.session2.UrlLoaderTask reads it.
package nj;

public class h_2 extends n_2 {
    public final int a;
    public final i_2 b;
    public final ej.e_2 c;

    public h_2(i_2 config, ej.e_2 logger, int kind) {
        this.a = kind;
        this.b = config;
        this.c = logger;
    }
}
