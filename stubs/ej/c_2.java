// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: transport attributes (Attributes).
package ej;

public class c_2 {
    public final java.util.Map<e_2, Object> values = new java.util.HashMap<>();
}
