/*
 * Builds one of four objects, chosen by id, from a single injected provider: a Tracing around a
 * Tracer, a GalleryStorage, an s9.ContextHolder for a Context, or the navigator of a Router. Ids 0
 * to 2 build a new object on every get, since nothing is cached here.
 */
package app.tracing

import android.content.ContentResolver
import android.content.Context
import android.os.Environment
import app.media2.GalleryStorage
import com.lorretor.crossplatform.common.plugin.PluginModule
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import java.io.File
import telemetry.trace.Tracer
import app.bridge.middleware.Router

class ServiceFactory : Factory<Any> {
    @JvmField
    val id: Int
    @JvmField
    val provider: Provider<*>

    constructor(provider: Provider<*>, id: Int) {
        this.id = id
        this.provider = provider
    }

    constructor(module: PluginModule, routerProvider: app.deeplinking.RouterProvider) {
        // Id 3 selects the else branch of get, whose cast to RouterProvider holds for the provider
        // stored here.
        this.id = 3
        this.provider = routerProvider
    }

    override fun get(): Any {
        when (id) {
            0 -> {
                val tracer = provider.get() as Tracer
                return Tracing(tracer)
            }
            1 -> {
                val s = Environment.DIRECTORY_PICTURES
                // checkNotNullFromProvides throws a NullPointerException on null, so
                // GalleryStorage never receives a null name or directory.
                Preconditions.checkNotNullFromProvides(s)
                // This is the public external-storage directory for the type "DesignStudio",
                // separate from the pictures name held in s.
                val externalStoragePublicDirectory: File = Environment.getExternalStoragePublicDirectory("DesignStudio")
                Preconditions.checkNotNullFromProvides(externalStoragePublicDirectory)
                val resolver = provider.get() as ContentResolver
                return GalleryStorage(s, externalStoragePublicDirectory, resolver)
            }
            2 -> {
                val context = provider.get() as Context
                return s9.ContextHolder(context)
            }
            else -> {
                val router = (provider as app.deeplinking.RouterProvider).get() as Router
                val navigator = router.navigator
                // A null navigator throws here rather than reaching the caller.
                Preconditions.checkNotNullFromProvides(navigator)
                return navigator
            }
        }
    }
}
