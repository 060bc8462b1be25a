// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but it is grpc-okhttp's transport logger (io.grpc:grpc-okhttp is not served) that app.session2.UrlLoaderTask logs to; the call site shows only a Logger field.
package ej;

public class i0_2 {
    public static final java.util.logging.Logger d = java.util.logging.Logger.getLogger("grpc");
}
