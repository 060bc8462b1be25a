// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a subchannel's state.
package ej;

public class i1_2 {
}
