// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a load balancer factory.
package gj;

public class u0_2 {
    public ej.e_2 d;
}
