package app.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.media2.CacheStorage
import app.media2.MediaStorageDeps
import dispatchers.DispatchersProvider
import java.util.UUID

/**
 * Reads what a content or file URI holds (MIME type, name, path on disk) and copies it where the app needs a file
 * (MediaUriHandlerFactory builds it; FileDropListener labels dropped items with it).
 */
class MediaUriHandler(
    val contentResolver: ContentResolver,
    val dispatchers: DispatchersProvider,
    val fileManager: FileManager,
    val mediaStorageDeps: MediaStorageDeps,
    val cacheDirName: String,
    val cacheStorage: CacheStorage,
    private val mimeTypeMap: MimeTypeMap,
    val context: Context,
) {
    /** Names a dropped file from its MIME type: its extension, else the type itself. */
    fun getLabel(mimeType: String): String = mimeTypeMap.getExtensionFromMimeType(mimeType) ?: mimeType

    /** The resolver's type of a content URI, else the type of the URI's file extension. */
    fun getMimeType(uri: Uri): String = contentResolver.getType(uri)
        ?: mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())
        ?: "application/octet-stream"

    /** A new file name with the extension of the MIME type. */
    fun fileNameFor(mimeType: String?): String =
        UUID.randomUUID().toString() + (mimeType?.let { mimeTypeMap.getExtensionFromMimeType(it) }?.let { ".$it" } ?: "")

    fun fileNameForMimeType(mimeType: String): String = fileNameFor(mimeType)

    suspend fun getDataColumn(uri: Uri, selection: String?, selectionArgs: Array<String>?): String? =
        DataColumnQuery(this, uri, selection, selectionArgs)()

    /** A file the app holds for a URI, with its MIME type (a single shared file, DroppedFileHandler). */
    class MediaUriResult(val result: java.io.File, val mimeType: String)

    /** The MediaStore collections that a document id's type names. */
    enum class MediaStoreType(val volumeName: String, val uri: Uri) {
        IMAGE("image", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
        VIDEO("video", MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
        AUDIO("audio", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI),
        MEDIA_STORE_FILE("msf", MediaStore.Files.getContentUri("external"));

        companion object {
            fun fromVolumeName(name: String): MediaStoreType? = values().firstOrNull { it.volumeName == name }
        }
    }

    companion object {
        /** Only content and file URIs are read. */
        fun checkUri(handler: MediaUriHandler, uri: Uri) {
            require(uri.scheme == ContentResolver.SCHEME_CONTENT || uri.scheme == ContentResolver.SCHEME_FILE) {
                "Unsupported uri scheme: ${uri.scheme}"
            }
        }
    }
}

/** A file copied from a URI: its display name and its path in the cache. */
class MediaUriResult(val name: String, val path: String)

/** The document providers whose ids name a file on the device. */
enum class UriAuthority(val authority: String) {
    EXTERNAL_STORAGE("com.android.externalstorage.documents"),
    DOWNLOADS("com.android.providers.downloads.documents"),
    MEDIA("com.android.providers.media.documents"),
}

/** Opens the URI's content for a copy. */
class DorveDexDispatcher(private val handler: MediaUriHandler, private val uri: Uri) : () -> java.io.InputStream {
    override fun invoke(): java.io.InputStream =
        handler.contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
}
