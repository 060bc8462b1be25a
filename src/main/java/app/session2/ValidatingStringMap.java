/*
 * HashMap that ignores values StringUtils.isEmpty rejects, returning null and leaving any existing
 * mapping unchanged. Keys and values passed to put must be Strings, or the casts throw
 * ClassCastException.
 */
package app.session2;

import java.util.HashMap;

public abstract class ValidatingStringMap extends HashMap {
    public final String putIfValid(final String key, final String value) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        return (String) super.put(key, value);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object put(Object key, Object value) {
        return putIfValid((String) key, (String) value);
    }
}
