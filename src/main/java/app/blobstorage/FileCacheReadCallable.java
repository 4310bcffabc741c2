/*
 * Reads the blob stored for a key. deleteExpired is called on the store first, so that sweep runs
 * before every read and readBlob sees its result.
 */
package app.blobstorage;

import java.util.concurrent.Callable;

public final class FileCacheReadCallable implements Callable<BlobStorage.StoredBlobResult> {
    public final BlobStorage cache;
    public final String key;

    public FileCacheReadCallable(BlobStorage blobStore, String key) {
        this.cache = blobStore;
        this.key = key;
    }

    @Override
    public final BlobStorage.StoredBlobResult call() {
        BlobStorage blobStore = this.cache;
        blobStore.deleteExpired();
        return blobStore.readBlob(this.key);
    }
}
