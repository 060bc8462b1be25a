// Stand-in for Firebase Performance Monitoring (not served) under its shrunk names: nothing is measured or sent.
package bg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The TraceMetric proto: name, start, duration, counters, subtraces, custom attributes, perf sessions. */
public class g0_2 {
    public String name = "";
    public long clientStartTimeUs;
    public long durationUs;
    public final Map<String, Long> counters = new HashMap<>();
    public final List<g0_2> subtraces = new ArrayList<>();
    public final Map<String, String> customAttributes = new HashMap<>();
    public final List<Object> perfSessions = new ArrayList<>();

    public static Builder U() {
        return new Builder();
    }

    public static Map<String, String> F(g0_2 metric) {
        return metric.customAttributes;
    }

    public static void H(g0_2 metric, List<?> sessions) {
        metric.perfSessions.addAll(sessions);
    }

    /** Builder; c is the message being built. */
    public static class Builder {
        public Object c = new g0_2();

        private g0_2 m() {
            return (g0_2) c;
        }

        public Builder p(String name) {
            m().name = name;
            return this;
        }

        public Builder n(long startUs) {
            m().clientStartTimeUs = startUs;
            return this;
        }

        public Builder o(long durationUs) {
            m().durationUs = durationUs;
            return this;
        }

        public Builder m(long count, String name) {
            m().counters.put(name, count);
            return this;
        }

        public Builder l(g0_2 subtrace) {
            m().subtraces.add(subtrace);
            return this;
        }

        /** Makes c safe to change (copy on write). */
        public void j() {
        }

        /**
         * Returns the builder's own message, not a copy, and j does nothing, so later builder
         * calls change a message already handed out; protobuf-lite copies the message before
         * changing it once it has been built.
         */
        public Object h() {
            return c;
        }
    }
}
