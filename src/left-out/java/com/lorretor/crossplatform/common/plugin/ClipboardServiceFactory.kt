/*
 * Builds a ClipboardServiceImpl on each get call from seven injected providers: context, cache
 * storage, media URI handler, local file URL builder, local video URI mapper, flag reader and host
 * options. Two dependencies are not injected. Each call creates a fresh DispatchersProviderImpl
 * and uses the platform's singleton MimeTypeMap.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.Context
import android.webkit.MimeTypeMap
import app.bridge2.BaseCrossplatformService
import app.bridge2.ComposerFactory
import app.media2.CacheStorage
import cache.CacheStorageFactory
import dispatchers.DispatchersProviderImpl
import app.feature.LocalVideoUriMapper
import app.feature.MultiFactory2
import featureflags.FlagReader
import app.file.MediaUriHandler
import app.file.MediaUriHandlerFactory
import app.bridge.middleware.LocalFileUrlBuilder
import middleware.LocalFileUrlBuilderFactory

class ClipboardServiceFactory(
    contextProvider: dagger.internal.Factory<Context>,
    cacheStorageProvider: CacheStorageFactory,
    mediaUriHandlerProvider: MediaUriHandlerFactory,
    localFileUrlBuilderProvider: LocalFileUrlBuilderFactory,
    localVideoUriMapperProvider: MultiFactory2,
    featureFlagsProvider: es.c_2<FlagReader>,
    hostOptionsProvider: ComposerFactory,
) : dagger.internal.Factory<ClipboardServiceImpl> {
    /**
     * Each constructor argument is stored under the wider Provider type, so get relies only on
     * Provider.get.
     */
    val contextProvider: dagger.internal.Provider<Context> = contextProvider
    val cacheStorageProvider: dagger.internal.Provider<CacheStorage> = cacheStorageProvider
    val mediaUriHandlerProvider: dagger.internal.Provider<MediaUriHandler> = mediaUriHandlerProvider
    val localFileUrlBuilderProvider: dagger.internal.Provider<LocalFileUrlBuilder> = localFileUrlBuilderProvider
    val localVideoUriMapperProvider: dagger.internal.Provider<LocalVideoUriMapper> = localVideoUriMapperProvider
    val featureFlagsProvider: dagger.internal.Provider<FlagReader> = featureFlagsProvider
    val hostOptionsProvider: dagger.internal.Provider<BaseCrossplatformService.Options> = hostOptionsProvider

    override fun get(): ClipboardServiceImpl {
        val context = contextProvider.get()
        // A new dispatchers instance is made for every service built, so builds share no
        // dispatchers.
        val dispatchers = DispatchersProviderImpl()
        val cacheStorage = cacheStorageProvider.get()
        val mimeTypeMap = MimeTypeMap.getSingleton()
        // Fails fast if the platform returns no MIME type map, before the service is constructed.
        dagger.internal.Preconditions.checkNotNullFromProvides(mimeTypeMap)
        // The literal "shared" goes in the ninth position, between the flag reader and the host
        // options, so the argument order must match the ClipboardServiceImpl constructor.
        val x = ClipboardServiceImpl(context, dispatchers, cacheStorage, mimeTypeMap, mediaUriHandlerProvider.get(),
            localFileUrlBuilderProvider.get(), localVideoUriMapperProvider.get(), featureFlagsProvider.get(),
            "shared", hostOptionsProvider.get())

        return x
    }
}
