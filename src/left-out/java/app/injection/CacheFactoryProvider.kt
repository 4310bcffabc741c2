/*
 * Builds one of three objects per get(), picked by typeId: 0 a MediaCache in the media folder of
 * the cache directory, 1 a StoreRepository from a store and its config, and any other value a
 * DeviceIdentityReporter.
 */
package app.injection

import android.content.Context
import java.io.File
import java.io.IOException

class CacheFactoryProvider(

        source: dagger.internal.Factory<*>,

        source2: dagger.internal.Factory<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @JvmField
    val source: dagger.internal.Provider<*> = source

    @JvmField
    val source2: dagger.internal.Provider<*> = source2

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            val context = source.get() as Context
            val dispatchers = gc.DispatchersProvider()
            val scope = source2.get() as dv.i0_2
            val cacheDir = context.cacheDir
            // If cacheDir is /tmp/cache, the path becomes /tmp/cache/media, joined with the
            // platform separator.
            val path = cacheDir.absolutePath + File.separator + "media"
            val file = File(path)
            file.mkdirs()
            try {
                bk.MediaCache(app.factory.FileSupplier(file, 1), dispatchers, scope)
            } catch (e: IOException) {
                bk.MediaCache.logger.error(e, "Failed to instantiate cache in $path")
                bk.NoOpCache<Any?>()
            }
        }
        1 -> {
            app.signin.StoreRepository(source.get() as app.provider2.Store<String, String>, source2.get() as deeplink.StoreConfig)
        }
        else -> {
            val context = source.get() as Context
            val clock = ec.Clock()
            // Only a DeviceIdentityProvider in source2 works here; anything else throws
            // ClassCastException.
            val deviceIdentity = (source2 as ha.DeviceIdentityProvider).get() as ha.DeviceIdentity
            offline.DeviceIdentityReporter(context, clock, deviceIdentity)
        }
    }
}
