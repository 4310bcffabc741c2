/*
 * Each get() call builds a new BlobStorage. The root directory and reader come from the stored
 * providers, and the parser comes from its holder's INSTANCE. A new DefaultClock and a new
 * Schedulers are created each time, so stores built here share no clock or scheduler object.
 */
package app.blobstorage;

import app.injection.BlobStorageProvider;
import app.injection.ContentDispositionParserProvider;
import app.media4.ContentDispositionParser;

import java.io.File;

/**
 * Assembles a BlobStorage from a root directory, a reader, the shared parser instance, a default
 * clock and schedulers.
 */
public final class FileCacheStoreProvider implements dagger.internal.Factory {
    public final dagger.internal.Provider<File> fileProvider;
    public final dagger.internal.Provider<BlobFileReader> loggerProvider;

    public FileCacheStoreProvider(BlobStorageProvider blobStorageProvider, dagger.internal.Provider readerProvider) {
        this.fileProvider = blobStorageProvider;
        this.loggerProvider = readerProvider;
    }

    @Override
    public final Object get() {
        return new BlobStorage(this.fileProvider.get(), this.loggerProvider.get(), (ContentDispositionParser) ContentDispositionParserProvider.InstanceHolder.INSTANCE.get(), new clock.DefaultClock(), new scheduling.Schedulers());
    }
}
