// Stand-in for shrunk SDK internals merged into app.notification.MultiTypeHolder (vendor code, not served).
package hj;

/** An endpoint; g is its scheme (a y.c_2 constant). */
public class i_2 {
    public Object g = y.c_2.HTTPS;
}
