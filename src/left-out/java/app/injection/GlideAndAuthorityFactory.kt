/*
 * Builds one of three values from a single provider, chosen by switchId. Index 0 gives the Glide
 * instance for the provided Context, index 1 reads the file-provider authority string from
 * resources, and any other index gives a GifDecoderFactory around a LibraryDecoder.
 */
package app.injection

import android.content.Context
import com.bumptech.glide.Glide
import com.lorretor.app.editor.R
import decoding.LibraryDecoder
import app.video.data.GifDecoderFactory
import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.Provider

private const val GLIDE_INDEX = 0
private const val AUTHORITY_INDEX = 1

class GlideAndAuthorityFactory(provider: Factory<*>, @JvmField val switchId: Int) : Factory<Any> {
  @JvmField val provider: Provider<*> = provider

  override fun get(): Any = when (switchId) {

    GLIDE_INDEX -> {
      val context = provider.get() as Context
      // checkNotNullFromProvides throws if the result is null, so callers never receive a null
      // value from this branch or the next.
      Glide.get(context)
        .also { Preconditions.checkNotNullFromProvides(it) }
    }

    AUTHORITY_INDEX -> {
      val context = provider.get() as Context
      context.getString(R.string.file_provider_authority)
        .also { Preconditions.checkNotNullFromProvides(it) }
    }

    else -> {
      val libraryDecoder = provider.get() as LibraryDecoder
      GifDecoderFactory(libraryDecoder)
    }
  }
}
