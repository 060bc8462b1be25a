// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a managed channel.
package gj;

public class k3_2 {
    public u4.r_2 r;
    public java.util.concurrent.Executor h;
    public b3_2 w;
    public ej.e_2 x_3;
    public ej.e_2 D;
    public ej.e_2 N;
}
