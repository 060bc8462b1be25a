/*
 * Builds HTTPS POST connections that carry a JSON body, for callers such as HttpRequestTask to
 * send and read. The no-argument constructor takes the base URL from a system property, falling
 * back to a fixed default. openConnection2 sets the timeouts and headers, writes the JSON-encoded
 * parameters, and hands back a connection that has not yet been read. Any failure on the way
 * yields null instead of an exception.
 */
package app.session2;

import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class ApiClient {
    /**
     * Typed as Object because it holds a String from the first constructor but a SingularConfig
     * from the second.
     */
    public final Object baseUrl;
    public final Object logger;

    public ApiClient() {
        // The setting lets tests and local runs point the client at a local stand-in.
        this.baseUrl = System.getProperty("singular.api.url", "https://sdk-api-v1.singular.net/api/v1");
        this.logger = new df.e_2(ApiClient.class.getSimpleName());
    }

    public ApiClient(SingularConfig singularConfig, SingularConfig singularConfig2) {
        this.logger = singularConfig;
        this.baseUrl = singularConfig2;
    }

    /**
     * Returns the connection with its request body already written and closed, so the caller only
     * has to connect and read the response. When this returns null, HttpRequestTask's later
     * connect call throws, and its catch block handles that case.
     */
    public static HttpsURLConnection openConnection2(ApiClient apiClient, String urlStr, Map params) {
        Object logger = apiClient.logger;
        try {
            URL url = new URL(urlStr);
            // A URL whose connection is not an HttpsURLConnection fails this cast, and the outer
            // catch then returns null.
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            // Each timeout is 10000 ms, which is 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("User-Agent", SdkInfo.userAgent);
            connection.setRequestProperty("Content-Type", "application/json");
            // HttpRequestTask checks the response's Content-Encoding and unwraps GZIP only when it
            // is exactly "gzip".
            connection.setRequestProperty("Accept-Encoding", "gzip");

            try {
                // A null map sends the empty object "{}"; a map of a to 1 sends {"a":1}.
                JSONObject json = (params != null) ? new JSONObject(params) : new JSONObject();
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                writer.write(json.toString());
                writer.close();
            } catch (Exception e) {
                ((df.e_2) logger).getClass();
                df.e_2 l = (df.e_2) logger;
                StringUtils.formatException(e);
                l.getClass();
                return null;
            }
            return connection;
        } catch (Exception e) {
            df.e_2 l = (df.e_2) logger;
            StringUtils.formatException(e);
            l.getClass();
            return null;
        }
    }
}
