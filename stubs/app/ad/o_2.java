// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

/** An ad session: l its state, g session id, h ad id, i zone id, k request id. */
public class o_2 {
    public int l;
    public String g = "";
    public String h;
    public String i = "";
    public String k = "";
}
