package app.blobstorage;

/**
 * Deferred removal of the cache file for one key.
 */
public final class FileCacheDeleteTask implements functions.DeferredAction {
    public final BlobStore cache;
    public final String key;

    public FileCacheDeleteTask(BlobStore blobStore, String key) {
        this.cache = blobStore;
        this.key = key;
    }

    @Override
    public final void run() {
        files.FilesKt.delete(this.cache.fileFor(this.key));
    }
}
