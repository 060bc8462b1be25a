// Stand-in for the AppLovin SDK's internal ad holder whose shrunk name the app's outlined helpers call (not AppLovin's public API).
package com.applovin.impl.sdk;

import java.util.Collections;
import java.util.Map;

public class k_2 {
    /** The ad's parameters; the stand-in has none. */
    public Parameters g0() {
        return new Parameters();
    }

    public static class Parameters {
        public Map<String, Object> getExtraParameters() {
            return Collections.emptyMap();
        }
    }
}
