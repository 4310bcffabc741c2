/*
 * When run, deletes the store's path for the key recursively. The boolean result of the delete is
 * discarded, so a failed delete is not reported.
 */
package app.blobstorage;

public final class FileCacheDeleteTask implements io.reactivex.functions.Action {
    public final BlobStorage cache;
    public final String key;

    public FileCacheDeleteTask(BlobStorage blobStore, String key) {
        this.cache = blobStore;
        this.key = key;
    }

    @Override
    public final void run() {
        kotlin.io.FilesKt.deleteRecursively(this.cache.fileFor(this.key));
    }
}
