// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

/** The controller's own web module; H is the test-mode switch. */
public class g2_2 extends s1_2 {
    public static boolean H;

    public b1_2 getInfo() {
        return new b1_2();
    }
}
