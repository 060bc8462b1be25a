// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: URI helpers.
package gj;

public class s1_2 {
    public static java.net.URI a(String authority) {
        return java.net.URI.create("//" + authority);
    }
}
