/*
 * Builds one of four unrelated objects on each get call, chosen by an integer id and made from the
 * single provider given. Each branch casts the provider to its own type, so the id and the
 * provider must match.
 */
package app.media2

import android.content.ContentResolver
import android.os.Environment
import app.export2.ObsaLinRoutes
import app.export2.RouteProvider
import app.external.navigation.ExternalNavigationDependencies
import app.external.navigation.ExternalNavigationPreferences
import app.feature.MultiFactory
import app.injection2.ApiClientFactory
import app.network.NetworkConfig
import com.lorretor.crossplatform.common.plugin.ObsaLinRoutesModule
import dagger.internal.Factory
import dagger.internal.Provider
import invitation.mapping.ProviderFactory
import scheduling.Schedulers

/**
 * Provides one of several bindings; [id] selects which one is built from [provider].
 */
class StorageFactory private constructor(private val id: Int, private val provider: Provider<*>) : Factory<Any> {

    /**
     * Ids other than 0, 1 and 2 fall to the last branch, which casts the provider to MultiFactory.
     */
    constructor(factory: Factory<*>, id: Int) : this(id, factory)

    /**
     * Always selects id 1; the module argument is not stored.
     */
    constructor(module: ObsaLinRoutesModule, remoteRoutesFactory: RouteProvider) : this(1, remoteRoutesFactory)

    /**
     * A wrong pairing of id and provider fails only here, with ClassCastException when get is
     * called.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val downloads = Environment.DIRECTORY_DOWNLOADS
            // Becomes the external storage root of DocumentStorage, and the downloads directory
            // name becomes its document root path.
            val externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory("MediaStudio")
            val contentResolver = provider.get() as ContentResolver
            DocumentStorage(downloads, externalStoragePublicDirectory, contentResolver)
        }
        1 -> {
            val obsaLinRoutes = (provider as RouteProvider).get() as ObsaLinRoutes
            obsaLinRoutes.routes
        }
        2 -> {
            val networkConfig = (provider as ProviderFactory).get() as NetworkConfig
            ApiClientFactory(networkConfig)
        }
        else -> {
            val preferences = (provider as MultiFactory).get() as ExternalNavigationPreferences
            // Each call creates a new Schedulers instance.
            ExternalNavigationDependencies(preferences, Schedulers())
        }
    }
}
