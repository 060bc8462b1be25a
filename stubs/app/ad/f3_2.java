// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

/** A web request: p is true when it succeeded, o holds the response body. */
public class f3_2 {
    public boolean p;
    public String o = "";
    public final h1_2 message;
    public final d3 listener;

    public f3_2(h1_2 message, d3 listener) {
        this.message = message;
        this.listener = listener;
    }
}
