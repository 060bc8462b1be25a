// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: an outlier detection algorithm.
package nj;

public class n_2 {
}
