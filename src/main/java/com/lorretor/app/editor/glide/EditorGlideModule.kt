/*
 * Configures Glide's two caches when Glide is built: the memory cache takes the size Glide's own
 * calculator picks for the device, and the disk cache is a fixed-size LRU cache in a folder under
 * the app's cache directory.
 */
package com.lorretor.app.editor.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import java.io.File

class EditorGlideModule : AppGlideModule() {
  override fun applyOptions(context: Context, builder: GlideBuilder) {
    val calculator = MemorySizeCalculator.Builder(context).build()
    builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
    val appCacheDir = File(context.cacheDir, "image_manager_disk_cache")
    builder.setDiskCache(
        DiskLruCacheFactory(
            /* diskCacheFolder= */ appCacheDir.absolutePath,
            /* diskCacheSize= */ DISK_CACHE_SIZE
        )
    )
  }

  companion object {
    /**
     * Equals 50 × 1024 × 1024 = 52,428,800 bytes; the leading 50L makes the whole product a Long.
     */
    private const val DISK_CACHE_SIZE = 50L * 1024 * 1024
  }
}
