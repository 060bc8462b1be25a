// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a channel logger, attribute key, picker and listener under one shrunk name.
package ej;

public class e_2 {
    public static final e_2 a = new e_2();
    public static final e_2 b = new e_2();
    public static final e_2 c = new e_2();

    public void g(int level, String message, Object... args) {
    }

    public void h(i1_2 state, z1_2 status) {
    }

    public void e(e_2 picker, i1_2 state) {
    }

    public void i(e_2 picker) {
    }
}
