/*
 * A Callable that downloads the launch configuration over HTTP and parses it into a JSON wrapper,
 * so a failed fetch reaches its caller as an exception.
 */
package app.ad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Fetches the launch configuration from the request's URL within the timeout; answers its JSON. With
 * no URL set it fetches nothing and throws, so the caller sends the defaults.
 */
public final class ConfigFetchCallable implements Callable<Object> {
    public final ConfigRequest request;
    public final long timeoutMillis;
    public final int kind;

    public ConfigFetchCallable(ConfigRequest request, long timeoutMillis, int kind) {
        this.request = request;
        this.timeoutMillis = timeoutMillis;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (request.getUrl().isEmpty()) {
            throw new java.io.IOException("No launch URL (system property adcolony.launch.url)");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // The same value bounds the connect and each read separately, so reading a slow body can
        // take longer than timeoutMillis in total.
        connection.setConnectTimeout((int) timeoutMillis);
        connection.setReadTimeout((int) timeoutMillis);
        // An HTTP error status makes getInputStream throw, so the caller gets an exception, not an
        // error body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4 KB chunks until read reports end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The whole body is decoded as UTF-8 before parsing; a body that is not a JSON object
            // throws JSONException to the caller.
            return new JsonObjectWrapper(new org.json.JSONObject(body.toString("UTF-8")));
        } finally {
            // Runs even when reading or parsing fails, after try-with-resources has already closed
            // the stream.
            connection.disconnect();
        }
    }
}
