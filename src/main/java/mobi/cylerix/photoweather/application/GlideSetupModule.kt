/*
 * Replaces Glide's default in-memory caches. MemorySizeCalculator computes sizes for a memory
 * cache and a bitmap pool of 60 screens each, and both are installed as LRU caches with those byte
 * limits.
 */
package mobi.cylerix.photoweather.application

import android.content.Context

import com.bumptech.glide.module.AppGlideModule

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

import com.bumptech.glide.load.engine.cache.LruResourceCache

class GlideSetupModule : AppGlideModule() {
    override fun applyOptions(context: Context, glideBuilder: com.bumptech.glide.GlideBuilder) {
        val memoryConfig = MemorySizeCalculator.Builder(context)
        memoryConfig.setMemoryCacheScreens(60.0f)
        memoryConfig.setBitmapPoolScreens(60.0f)
        val calculator = memoryConfig.build()

        glideBuilder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
        glideBuilder.setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize.toLong()))
    }
}
