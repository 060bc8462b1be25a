// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: transport attribute keys.
package gj;

public class l_2 {
    public static final ej.e_2 a = new ej.e_2();
}
