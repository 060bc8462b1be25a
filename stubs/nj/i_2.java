// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: outlier detection settings.
package nj;

public class i_2 {
    public Long b;
    public Long c;
    public Integer d;
    public s.a_2 e;
    public s.a_2 f;
}
