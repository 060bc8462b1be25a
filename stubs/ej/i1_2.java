// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but the call site in app.session2.UrlLoaderTask shows only that this is a subchannel's state handed to listeners, not which gRPC class it is.
package ej;

public class i1_2 {
}
