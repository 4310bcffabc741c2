/*
 * Writes an input stream into the blob store as an Rx Action. It removes the key's existing path,
 * builds a file name from a time, the source key and the file name, and copies the bytes into that
 * file inside the key's path. The source stream is closed whether the copy succeeds or fails.
 */
package app.blobstorage;

import app.media4.ContentDispositionParser;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;


public final class FileCacheWriteTask implements io.reactivex.functions.Action {
    public final BlobStorage cache;
    public final String key;
    public final String sourceKey;
    public final String fileName;
    public final InputStream source;

    public FileCacheWriteTask(BlobStorage blobStore, String key, String sourceKey, String fileName, InputStream inputStream) {
        this.cache = blobStore;
        this.key = key;
        this.sourceKey = sourceKey;
        this.fileName = fileName;
        this.source = inputStream;
    }

    @Override
    public final void run() throws IOException {
        InputStream inputStream = this.source;
        BlobStorage blobStore = this.cache;
        File fileFor = blobStore.fileFor(this.key);
        // Any earlier entry at the key's path, including directory contents, is deleted before the
        // new file is resolved.
        if (fileFor.exists()) {
            kotlin.io.FilesKt.deleteRecursively(fileFor);
        }
        ContentDispositionParser contentDispositionParser = blobStore.getFileUtil();
        // The encoded time is the clock's current millis plus 3,600,000, one hour ahead; a clock
        // at 1,000,000 ms gives 4,600,000.
        String encodeKey = BlobStorage.Companion.encodeKey(blobStore.getClock().currentTimeMillis() + 3600000, this.sourceKey, this.fileName);
        // getClass() throws NullPointerException if the store returned no parser, before any
        // output file is opened.
        contentDispositionParser.getClass();
        File targetFile = contentDispositionParser.getFileInDir(fileFor, encodeKey);
        try {
            try (FileOutputStream outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(targetFile), targetFile)) {
                // The copy uses an 8192-byte buffer. The output stream is wrapped by Sentry's
                // factory, and try-with-resources closes it.
                kotlin.io.ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
            }
        } catch (Throwable th) {
            // On failure, closeFinally closes the source and keeps the original exception as the
            // primary one, which is then rethrown.
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(inputStream, th);
            }
        }
        // On success the source is closed here. The output stream is closed once the copy ends.
        inputStream.close();
    }
}
