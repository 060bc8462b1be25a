// Stand-in for Firebase Remote Config's ConfigContainer (shrunk name eg.f_2; Remote Config is not served).
package eg;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class f_2 {
    /** Config values. */
    public final Map<String, String> a;
    /** Fetch time. */
    public final Date c;

    public f_2(Map<String, String> configs, Date fetchTime) {
        a = new HashMap<>(configs);
        c = fetchTime;
    }
}
