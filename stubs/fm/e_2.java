// Stand-in for shrunk SDK internals merged into app.notification.MultiTypeHolder (vendor code, not served).
package fm;

/** Names of shrunk enum-like constants. */
public final class e_2 {
    public static String y(Object constant) {
        return String.valueOf(constant).toUpperCase(java.util.Locale.ROOT);
    }
}
