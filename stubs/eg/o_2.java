// Stand-in for Firebase Remote Config's realtime HTTP client (shrunk name eg.o_2; Remote Config is not served): no backend.
package eg;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class o_2 {
    /** The realtime endpoint; there is none without a backend. */
    public URL c() throws IOException {
        throw new IOException("Remote Config realtime updates are not available");
    }

    /** Sets the request headers for the installation id and token. */
    public void j(HttpURLConnection connection, String installationId, String installationToken) {
        connection.setRequestProperty("X-Goog-Firebase-Installations-Id", installationId);
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", installationToken);
    }
}
