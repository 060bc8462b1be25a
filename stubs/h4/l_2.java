// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package h4;

/** The network's debug switch; off. */
public final class l_2 {
    public static boolean a() {
        return false;
    }

    public static void b() {
    }
}
