// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

/** An ad web module that answers a message. */
public class s1_2 extends s0_2 {
    public h1_2 getMessage() {
        return null;
    }
}
