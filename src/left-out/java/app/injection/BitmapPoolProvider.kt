/*
 * Serves one of two unrelated objects, chosen by kind. Kind 0 takes the Glide instance from a
 * GlideFactory and returns its bitmap pool, checked non-null. Any other kind wraps the
 * dependency's UploadClient in an UploadProcessor with new EncodingDefaults.
 */
package app.injection

import com.bumptech.glide.Glide
import encoding.EncodingDefaults
import dagger.internal.Preconditions
import dagger.internal.Provider
import uploadprocessing.UploadProcessor
import uploads.UploadClient

class BitmapPoolProvider(dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    @JvmField
    val dependency: Provider<*> = dependency

    override fun get(): Any =
        when(kind) {
        0 -> ((dependency as GlideFactory).get() as Glide)
                .run { bitmapPool }
                .apply { Preconditions.checkNotNullFromProvides(this) }
        else -> (dependency.get() as UploadClient).run { EncodingDefaults().let { UploadProcessor(this, it) } }
    }
}
