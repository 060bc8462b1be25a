// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a connectivity state manager.
package u4;

public class r_2 {
    public Object b;
    public Object c = new java.util.ArrayList();

    public void d(ej.s_2 state) {
        b = state;
    }
}
