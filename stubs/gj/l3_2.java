// Stand-in for shrunk SDK internals merged into app.notification.MultiTypeHolder (vendor code, not served).
package gj;

/** Something with a default port. */
public interface l3_2 {
    int h();
}
