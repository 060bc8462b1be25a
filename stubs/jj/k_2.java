// Stand-in for grpc-okhttp (io.grpc:grpc-okhttp is not served by the registry), whose internals app.session2.UrlLoaderTask runs: the HTTP/2 variant.
package jj;

public class k_2 {
}
