// Stand-in for grpc-okhttp (io.grpc:grpc-okhttp is not served by the registry), whose internals app.session2.UrlLoaderTask runs: an HTTP/2 error code.
package jj;

public enum a_2 {
    NO_ERROR, PROTOCOL_ERROR, INTERNAL_ERROR
}
