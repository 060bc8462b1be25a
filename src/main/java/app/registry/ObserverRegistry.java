/*
 * Holds one insertion-ordered raw map that other code fills and reads directly.
 */
package app.registry;

import java.util.LinkedHashMap;

public final class ObserverRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();
}
