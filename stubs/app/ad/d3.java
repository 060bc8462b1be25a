// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

import java.util.Map;

/** Receives the outcome of a web request. */
public interface d3 {
    void a(f3_2 request, h1_2 message, Map<Object, Object> headers);
}
