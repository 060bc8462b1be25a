// Stand-in for an ad SDK's (AdColony) internals under their shrunk names (not served): the network never launches, so nothing is loaded or shown.
package app.ad;

import java.nio.charset.Charset;

/** Charsets of the ad SDK. */
public final class i1_2 {
    public static final Charset a = Charset.forName("UTF-8");
}
