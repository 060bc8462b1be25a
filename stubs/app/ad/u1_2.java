// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

/** The launch request callback; c is the controller manager it reports to. */
public class u1_2 {
    public final y1_2 c;

    public u1_2(y1_2 manager) {
        this.c = manager;
    }
}
