// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: the HTTP/2 variant.
package jj;

public class k_2 {
}
