// Stand-in for shrunk SDK internals merged into app.notification.MultiTypeHolder (vendor code, not served).
package yg;

/** An object factory for a pool. */
public interface d_2 {
    Object create();
}
