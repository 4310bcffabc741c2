package app.blobstorage

import android.net.Uri
import app.logging.TagLogTree
import app.media4.ContentDispositionParser
import scheduling.Schedulers
import app.time.Clock
import io.reactivex.Completable
import io.reactivex.Maybe
import java.io.File
import java.io.InputStream

/**
 * Stateless store backed by the filesystem.
 */
class BlobStorage(
    val blobStorageDirectory: File,
    val blobFileReader: BlobFileReader,
    val fileUtil: ContentDispositionParser,
    val clock: Clock,
    val schedulers: Schedulers
) {

    fun deleteExpired() {
        // A missing or unreadable directory yields null, so there is nothing to delete.
        val files =
            blobStorageDirectory.list()
                ?.asList()
                ?.map { name -> Uri.decode(name) }
                ?: return
        val currentTime = clock.currentTimeMillis()
        val keysForExpiredFiles =
            files
                // Discard files that aren't expired
                .filter { key ->
                    val blob = readBlob(key)
                    // If the blob is null (can't be read) or the current time has passed the blob's
                    // expiry then we should delete this blob.
                    (blob == null || blob.storedBlobMeta.expiryTime < currentTime)
                }
        // Each deletion runs on the io scheduler; they are merged and subscribed once without
        // waiting.
        keysForExpiredFiles
            .map { key ->
                Completable.fromAction(
                    FileCacheDeleteTask(this, key)
                ).subscribeOn(schedulers.io())
            }
            .let { completables -> Completable.merge(completables) }
            .subscribe()
    }

    fun fileFor(key: String): File {
        // The key is URI-encoded so any characters become a single safe directory name; "." and
        // ".." are escaped too, so they name a key's own directory, not the store or its parent.
        val encodedKey = Uri.encode(key)
        val dirName = if (encodedKey == "." || encodedKey == "..") encodedKey.replace(".", "%2E") else encodedKey
        return File(blobStorageDirectory, dirName + "/")
    }

    fun readBlob(key: String): StoredBlobResult? {
        val providerFile = fileFor(key)
        // Each key directory holds one file whose name carries the metadata; an empty directory
        // means no blob.
        val file = providerFile.listFiles()?.firstOrNull() ?: return null
        // Name format is name:type:expiry, e.g. "a.png:image%2Fpng:1700" gives name "a.png", type
        // "image/png", expiry 1700.
        val items = file.name.split(":")

        val expiryTime = items.getOrNull(2)
        val storedBlobMeta =
            if (expiryTime != null)
                // An empty name decodes to null, matching a null name passed to encodeKey.
                StoredBlobMeta(Uri.decode(items[0])?.takeIf(String::isNotEmpty), Uri.decode(items[1]), expiryTime.toLong())
            else LOGGER.d("Could not deserialize blob since expiry was missing")
                .let { null }

        return if (storedBlobMeta == null) {
            // A file without an expiry can never be read, so its whole key directory is removed.
            fileFor(key).deleteRecursively().also {
                LOGGER.d("Could not deserialize blob. Deleting")
            }
            null
        } else {
            StoredBlobResult(file, storedBlobMeta)
        }
    }

    fun writeBlob(key: String, name: String?, type: String, inputStream: InputStream): Completable =
        Completable.fromAction(
            FileCacheWriteTask(
                this, key, name, type, inputStream
            )
        )
            .subscribeOn(schedulers.io())

    /**
     * The stored bytes for [key], read on the io scheduler after expired blobs are dropped; empty when nothing is
     * stored. Written from its caller (CrossPageMediaStorageImpl.getMediaBytes).
     */
    fun getBytes(key: String): Maybe<ByteArray> =
        Maybe.fromCallable(FileCacheReadCallable(this, key))
            .map { it.file.readBytes() }
            .subscribeOn(schedulers.io())

    companion object {
        private val LOGGER = TagLogTree(BlobStorage::class.java.simpleName)

        /**
         * Encodes [name], [type] and [expiryTime] into the file name format
         * that [readBlob] parses.
         */
        fun encodeKey(expiryTime: Long, name: String?, type: String): String =
            listOf(Uri.encode(name.orEmpty()), Uri.encode(type), expiryTime.toString())
                .joinToString(separator = ":")
    }

    data class Blob(val data: String, val type: String, val name: String?)

    data class StoredBlobResult(val file: File, val storedBlobMeta: StoredBlobMeta)

    data class StoredBlobMeta(val name: String?, val type: String, val expiryTime: Long)
}
