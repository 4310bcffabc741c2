/*
 * Builds one of three objects on each get call, picking the branch by id and casting the two
 * providers' values to the types that branch needs.
 */
package app.deeplinking

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import config.FeatureConfig
import dagger.internal.Factory
import dagger.internal.Provider
import editor.CacheStore
import editor.EditorCache
import state.StateRepository

/**
 * Factory shared by several bindings; [id] selects which object [get] builds
 * from the two providers.
 */
class DeepLinkDependencyFactory(
  private val first: Factory<*>,
  second: Factory<*>,
  private val id: Int
) : Factory<Any> {
  private val second: Provider<*> = second

  override fun get(): Any {
    return when (id) {
      // Id 0 makes a deep link mutation processor.
      0 -> {
        val stateRepository = first.get() as StateRepository
        val featureConfig = second.get() as FeatureConfig
        UniversalDeepLinkMutationProcessor(stateRepository, featureConfig)
      }
      1 -> {
        val glide = first.get() as Glide
        val bitmapPool = second.get() as BitmapPool
        // The array pool comes from the Glide instance itself, not from a provider.
        GifBitmapProvider(bitmapPool, glide.arrayPool)
      }
      else -> {
        val cacheStore = first.get() as CacheStore
        val name = second.get() as String
        EditorCache(cacheStore, name)
      }
    }
  }
}
