/*
 * LRU bitmap cache whose entry sizes and limit are both counted in kilobytes.
 */
package cache

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Bitmap cache in memory, sized in kilobytes; the application clears it when memory runs low.
 */
class MemoryCache(maxKilobytes: Int) : LruCache<String, Bitmap>(maxKilobytes) {
    /**
     * Example: a 1000x1000 ARGB_8888 bitmap is 4,000,000 bytes and counts as 3906; bitmaps under 1
     * KB count as 0.
     */
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024

    fun clear() = evictAll()
}
