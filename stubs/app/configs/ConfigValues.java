// Stand-in for Firebase Remote Config's value lookup (not served): activated and default values by key.
package app.configs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigValues {
    public final Map<String, String> activatedCache = new ConcurrentHashMap<>();
    public final Map<String, String> defaultsCache = new ConcurrentHashMap<>();

    public static String getStringFromCache(Map<String, String> cache, String key) {
        return key == null ? null : cache.get(key);
    }

    public static Map<String, String> getConfigsFromCache(Map<String, String> cache) {
        return cache;
    }

    /** Personalization listeners: none are registered. */
    public void callListeners(Map<String, String> configs, String key) {
    }
}
