/*
 * For typeId 0, returns a File for a blobstorage/ folder under the context's cache directory; for
 * any other typeId, passes source itself, unresolved, to a BlobStorage with a new
 * SchedulersProvider.
 */
package app.injection

import android.content.Context
import java.io.File

class BlobStorageProvider(

        @JvmField val source: dagger.internal.Provider<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            val context = source.get() as Context
            File(context.cacheDir, "blobstorage/")
        }
        else -> {
            video.BlobStorage(source, ed.SchedulersProvider())
        }
    }
}
