// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

import java.util.Map;

/** Completion of the controller download; nothing is downloaded here. */
public class v1_2 implements d3 {
    public final y1_2 manager;

    public v1_2(y1_2 manager) {
        this.manager = manager;
    }

    @Override
    public void a(f3_2 request, h1_2 message, Map<Object, Object> headers) {
    }
}
