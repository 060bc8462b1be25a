// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a load balancer helper.
package gj;

public class v0_2 {
    public ej.e_2 f;
}
