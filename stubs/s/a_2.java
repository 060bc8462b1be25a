// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: one outlier ejection setting.
package s;

public class a_2 {
    public Integer a;
    public Integer b;
    public Integer c;
    public Integer d;
}
