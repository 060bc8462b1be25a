// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package h4;

/** Shuts the network down until next launch. */
public final class d_2 {
    public static void f() {
    }
}
