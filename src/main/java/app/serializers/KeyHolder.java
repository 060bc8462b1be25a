/*
 * Exposes a raw, untyped set of keys through its single keys method.
 */
package app.serializers;

import java.util.Set;

public interface KeyHolder {
    Set keys();
}
