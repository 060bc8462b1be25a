/*
 * Runnable that sends one POST through ApiClient.openConnection2, reads the whole response body,
 * and passes the status code and body to the callback's n method. When the server reports gzip
 * encoding, the body is decompressed before it is read. Any exception, including a null
 * connection, skips the callback and instead asks ConfigLoader to schedule a retry from the
 * callback's f, d and c fields.
 */
package app.session2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequestTask implements Runnable {
    public final String url;
    public final Map params;
    public final t0.d_2 callback;
    public final ApiClient apiClient;

    public HttpRequestTask(ApiClient apiClient, String url, t0.d_2 callback) {
        this.apiClient = apiClient;
        this.url = url;
        // Params is always null here, so every request from this task sends the body "{}".
        this.params = null;
        this.callback = callback;
    }

    @Override
    public void run() {
        t0.d_2 internalCb = this.callback;
        ApiClient apiClientInternal = this.apiClient;
        try {
            HttpsURLConnection conn = ApiClient.openConnection2(apiClientInternal, url, params);
            conn.connect();
            // getResponseCode is read before the body; getInputStream throws for error statuses,
            // which sends those responses to the retry path.
            int responseCode = conn.getResponseCode();

            StringBuffer buffer = new StringBuffer();
            InputStream inputStream = conn.getInputStream();
            InputStreamReader dataInputStream;

            if (conn.getContentEncoding() != null && conn.getContentEncoding().equals("gzip"))
                dataInputStream = new InputStreamReader(new GZIPInputStream(inputStream));
            else
                dataInputStream = new InputStreamReader(inputStream);

            BufferedReader bufferedReader = new BufferedReader(dataInputStream);
            String line;
            // readLine drops line terminators, so a body of "a", newline, "b" reaches the callback
            // as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            String responseData = buffer.toString();
            conn.disconnect();

            internalCb.n(responseCode, responseData);

        } catch (Exception e) {
            final String message = e.getMessage();
            // The retry is scheduled before the exception is formatted, so a failure in formatting
            // cannot stop it.
            ConfigLoader.scheduleRetry((ConfigLoader) internalCb.f, (SessionCallback) internalCb.d, internalCb.c);
            df.e_2 l = (df.e_2) apiClientInternal.logger;
            StringUtils.formatException(e);
            l.getClass();
        }
    }
}
