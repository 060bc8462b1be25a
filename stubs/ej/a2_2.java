// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a status failure (StatusException).
package ej;

public class a2_2 extends Exception {
    public final z1_2 b;

    public a2_2(z1_2 status) {
        super(status.description);
        this.b = status;
    }
}
