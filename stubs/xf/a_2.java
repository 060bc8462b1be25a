// Stand-in for Firebase Performance Monitoring (not served) under its shrunk names: nothing is measured or sent.
package xf;

import java.util.List;

/** A perf session. */
public class a_2 {
    /** The session protos of sessions, or null when there are none. */
    public static Object[] d(List<a_2> sessions) {
        // This returns the session objects themselves, whereas the SDK builds and returns their
        // protos.
        return sessions.isEmpty() ? null : sessions.toArray();
    }
}
