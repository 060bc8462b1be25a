// Stand-in for shrunk SDK internals merged into app.notification.MultiTypeHolder (vendor code, not served).
package mi;

/** A 4x4 matrix; c holds its 16 values once made. */
public class p_2 {
    public float[] c;
}
