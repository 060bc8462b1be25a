// Stand-in for shrunk SDK internals merged into app.notification.MultiTypeHolder (vendor code, not served).
package ag;

/** Receives an instance made from a class named in a style attribute; it is not kept. */
public final class a_2 {
    public static void y(Object instance) {
    }
}
