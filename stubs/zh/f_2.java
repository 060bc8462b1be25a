// Stand-in for shrunk SDK internals merged into app.notification.MultiTypeHolder (vendor code, not served).
package zh;

/** A task result holder: when the task succeeded or e is set, c is copied into f.f. */
public class f_2 {
    public boolean e;
    public Object c;
    public final Target f = new Target();

    public static class Target {
        public Object f;
    }
}
