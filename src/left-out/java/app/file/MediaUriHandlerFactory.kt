/*
 * Builds a new MediaUriHandler on each get() call. It pulls the content resolver, file manager,
 * media storage deps, cache storage and context from the injected providers, and creates a fresh
 * DispatchersProvider for every handler. The platform MimeTypeMap singleton and the fixed string
 * "shared" are passed in as well.
 */
package app.file

import android.content.ContentResolver
import android.content.Context
import android.webkit.MimeTypeMap
import app.media2.CacheStorage
import app.media2.CacheStorageProvider
import app.media2.MediaStorageDeps
import app.media2.MediaStorageDepsProvider
import dispatchers.DispatchersProvider
import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.Provider
import invitation.mapping.ProviderFactory

class MediaUriHandlerFactory(
    private val resolverProvider: ProviderFactory,
    private val helperProvider: DocumentHelperProvider,
    private val cacheProvider: MediaStorageDepsProvider,
    private val typeProvider: CacheStorageProvider,
    contextProvider: Factory<Context>,
) : Provider<MediaUriHandler>
{
    /**
     * The Factory is kept under the wider Provider type, because get() only needs to fetch a
     * Context from it.
     */
    private val contextProvider: Provider<Context> = contextProvider

    override fun get(): MediaUriHandler
    {
        val resolver: ContentResolver = resolverProvider.get()
        val dispatchers = DispatchersProvider()
        val fileManager: FileManager = helperProvider.get()
        val mediaStorageDeps: MediaStorageDeps = cacheProvider.get()
        val cacheStorage: CacheStorage = typeProvider.get()
        val singleton = MimeTypeMap.getSingleton()
        // Fails right here if the platform returned no MimeTypeMap, so the handler is never built
        // with a null map.
        Preconditions.checkNotNullFromProvides(singleton)
        val context: Context = contextProvider.get()
        return MediaUriHandler(resolver, dispatchers, fileManager, mediaStorageDeps, "shared", cacheStorage, singleton, context)
    }
}
