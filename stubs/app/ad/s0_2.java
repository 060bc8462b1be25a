// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

/** An ad web module in a container. */
public class s0_2 {
    public boolean getModuleInitialized() {
        return false;
    }

    public int getModuleId() {
        return 0;
    }

    public String getAdSessionId() {
        return "";
    }

    public AdContainer getParentContainer() {
        return null;
    }

    /** Description used in log messages. */
    public String k() {
        return "";
    }

    /** The click-through url the module is about to open, or null. */
    public static String o(s0_2 module) {
        return null;
    }
}
