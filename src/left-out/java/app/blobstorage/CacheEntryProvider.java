package app.blobstorage;

import app.bridge2.BaseCrossplatformService.Options;
import app.bridge2.ComposerFactory;

/**
 * Builds a BlobStorageHostServiceImpl. Both dependencies are fetched lazily on every get.
 */
public final class CacheEntryProvider implements dagger.internal.Factory {
    public final dagger.internal.Provider<BlobStorage> fileCacheProvider;
    public final dagger.internal.Provider<Options> requestProvider;

    public CacheEntryProvider(FileCacheStoreProvider fileCacheStoreProvider, ComposerFactory composerFactory) {
        this.fileCacheProvider = fileCacheStoreProvider;
        this.requestProvider = composerFactory;
    }

    @Override
    public final Object get() {
        // Each call builds a new service, but the BlobStorage comes from its provider and may be
        // shared.
        return new BlobStorageHostServiceImpl(this.fileCacheProvider.get(), this.requestProvider.get());
    }
}
