// Stand-in for an ad SDK's (AdColony) controller singleton under its shrunk name (not served): calls do nothing.
package z;

import java.util.concurrent.ConcurrentHashMap;

public class k_2 {
    private static final k_2 INSTANCE = new k_2();

    private final Sessions sessions = new Sessions();
    private final Tracker tracker = new Tracker();

    public static k_2 g() {
        return INSTANCE;
    }

    public k_2 n() {
        return this;
    }

    public void d(boolean flag, String text, int first, int second) {
    }

    /** The ad session controller; d holds the sessions by id (none here). */
    public Sessions k() {
        return sessions;
    }

    /** The session event tracker. */
    public Tracker a() {
        return tracker;
    }

    public static class Sessions {
        public final ConcurrentHashMap<Object, Object> d = new ConcurrentHashMap<>();
    }

    public static class Tracker {
        public void d(String adSessionId) {
        }

        public void h(String adSessionId) {
        }
    }
}
