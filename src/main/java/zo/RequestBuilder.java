/*
 * Copies a SignalHolder's untyped fields into a fixed request value. Each field is cast to the
 * okhttp type it must hold, and the header list is built at once, so a field of another type
 * throws ClassCastException here.
 */
package zo;

import app.ad.SignalHolder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/** An HTTP request built by a kind-23 SignalHolder: url, method, headers, body and tags. */
public final class RequestBuilder {
    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;
    public final Map<Class<?>, Object> tags;

    @SuppressWarnings("unchecked")
    public RequestBuilder(SignalHolder builder) {
        this.url = (HttpUrl) builder.value;
        this.method = (String) builder.target;
        this.headers = ((Headers.Builder) builder.callback).build();
        this.body = (RequestBody) builder.listener;
        Map<Class<?>, Object> tags = (Map<Class<?>, Object>) builder.context;
        // The tags are copied, so later changes to the builder's map do not reach this request.
        // Insertion order is kept, and an empty map becomes the shared empty map.
        this.tags = tags.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }
}
