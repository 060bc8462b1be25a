// Stand-in for Firebase Performance Monitoring (not served) under its shrunk names: nothing is measured or sent.
package com.google.firebase.perf.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A performance trace: f its name, m/n its start and end timers, g its counters by name, j its
 * subtraces, i its perf sessions.
 */
public class Trace {
    public String f = "";
    public final uf.a_2 m = new uf.a_2();
    public final uf.a_2 n = new uf.a_2();
    public final Map<String, uf.c_2> g = new HashMap<>();
    public final List<Trace> j = new ArrayList<>();
    public final List<xf.a_2> i = new ArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * Always empty: nothing here adds attributes, unlike the real Trace's putAttribute.
     */
    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
