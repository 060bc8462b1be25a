// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a call status (Status).
package ej;

public class z1_2 {
    public static final z1_2 l = new z1_2("UNAVAILABLE");
    public final String description;

    public z1_2(String description) {
        this.description = description;
    }

    public z1_2 g(String description) {
        return new z1_2(description);
    }
}
