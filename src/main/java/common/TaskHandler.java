/*
 * get and put pass straight through to an Android LruCache keyed by string.
 */
package common;

import android.util.LruCache;

import app.image.ImageSource;

/**
 * Memory cache of loaded images by cache key (the source's description). Holds at most
 * maxEntries images; the least recently used ones are dropped first.
 */
public final class TaskHandler {
    private final LruCache<String, ImageSource> cache;

    public TaskHandler(int maxEntries) {
        // Each entry counts as size one, so maxEntries is an entry count and must be positive.
        cache = new LruCache<>(maxEntries);
    }

    public ImageSource get(String key) {
        return cache.get(key);
    }

    public void put(String key, ImageSource image) {
        cache.put(key, image);
    }
}
