// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: an outlier detection algorithm of a kind (0 failure percentage, 1 success rate).
package nj;

public class h_2 extends n_2 {
    public final int a;
    public final i_2 b;
    public final ej.e_2 c;

    public h_2(i_2 config, ej.e_2 logger, int kind) {
        this.a = kind;
        this.b = config;
        this.c = logger;
    }
}
