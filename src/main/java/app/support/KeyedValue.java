/*
 * Immutable record pairing a name and a key with a timestamped value and an optional tag;
 * construction fails at once when name or key is empty or value is null, while tag and timestamp
 * are never checked.
 */
package app.support;

import com.google.android.gms.common.internal.Preconditions;

public final class KeyedValue {
    public final String key;
    public final String name;
    public final Object value;
    public final String tag;
    public final long timestamp;

    public KeyedValue(String name, String tag, String key, long timestamp, Object value) {
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotEmpty(key);
        Preconditions.checkNotNull(value);
        this.name = name;
        this.tag = tag;
        this.key = key;
        this.timestamp = timestamp;
        this.value = value;
    }
}
