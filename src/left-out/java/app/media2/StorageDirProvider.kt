/*
 * Supplies one of three values chosen by the kind number, looked up anew on each get call: 0
 * builds a VideoStore, 1 returns the app files directory, and any other value returns the cache
 * directory.
 */
package app.media2

import android.content.ContentResolver
import android.content.Context
import android.os.Environment
import dagger.internal.Preconditions
import dagger.internal.Provider

class StorageDirProvider(provider: Provider, type: Int): Provider {
    val contextProvider: Provider = provider
    val kind = type

    override fun get(): Any? {
        return when(kind) {
            0 -> {
                // Kind 0 passes the movies directory name as the store's root path, and a public
                // external directory as the file root used before API 29.
                val pictures = Environment.DIRECTORY_MOVIES!!
                Preconditions.checkNotNullFromProvides(pictures)
                val root = Environment.getExternalStoragePublicDirectory("Pixelwave")!!
                Preconditions.checkNotNullFromProvides(root)

                val resolver = contextProvider.get() as ContentResolver
                VideoStore(pictures, root, resolver)
            }
            1 -> {
                val context = contextProvider.get() as Context
                val filesDir = context.filesDir!!
                Preconditions.checkNotNullFromProvides(filesDir)
                filesDir
            }
            else -> {
                val context = contextProvider.get() as Context
                val cacheDir = context.cacheDir!!
                Preconditions.checkNotNullFromProvides(cacheDir)
                cacheDir
            }
        }
    }
}
