/*
 * Sets Glide's caches when Glide builds its instance: a disk cache in the app's internal cache
 * directory, capped at the companion's byte limit, and an LRU memory cache sized by Glide's own
 * calculator.
 */
package eu.ralnovik.android.common

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule

class MyAppGlideModule : AppGlideModule() {


    // 100 MB disk cache, memory cache sized for two screens
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, the_100MB))
        builder.setMemoryCache(LruResourceCache(MemorySizeCalculator.Builder(context).also {
            it.setMemoryCacheScreens(2f)
        }.build().memoryCacheSize.toLong()))
    }

    companion object {
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes, kept as a Long by the L suffix.
         */
        private const val the_100MB = 100*1024*1024L
    }
}
