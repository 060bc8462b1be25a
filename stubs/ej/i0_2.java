// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: the library's logger.
package ej;

public class i0_2 {
    public static final java.util.logging.Logger d = java.util.logging.Logger.getLogger("grpc");
}
