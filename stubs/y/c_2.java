// Stand-in for shrunk SDK internals merged into app.notification.MultiTypeHolder (vendor code, not served).
package y;

/** URL schemes: HTTPS (0) and HTTP (1). */
public final class c_2 {
    public static final Object HTTPS = "https";
    public static final Object HTTP = "http";

    /** The index of scheme, or -1. */
    public static int d(Object scheme) {
        if (HTTPS.equals(scheme)) {
            return 0;
        }
        return HTTP.equals(scheme) ? 1 : -1;
    }
}
