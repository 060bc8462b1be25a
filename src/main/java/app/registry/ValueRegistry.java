/*
 * Wraps one insertion-ordered raw map, created in the constructor and exposed directly.
 */
package app.registry;

import java.util.LinkedHashMap;

public final class ValueRegistry {
    public final LinkedHashMap entries;

    public ValueRegistry() {
        this.entries = new LinkedHashMap();
    }
}
