/*
 * Turns a URI into a MediaSource. It first tries to find a real file path from document-provider,
 * content or file URI rules. A path is kept only if it lies outside the app's own data directory,
 * and then it is wrapped as an Original file. Otherwise mediaStorageDeps saves a copy to disk,
 * named from the MIME type.
 */
package app.file

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import app.media2.MediaSource
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class GetOrCopyTypedFile(
    private val handler: MediaUriHandler,
    private val uri: Uri,
    private val mimeType: String?,
)
{
    public suspend operator fun invoke() : MediaSource?
    {
        MediaUriHandler.checkUri(handler, uri)
        // A caller-supplied type wins. Otherwise the handler looks it up, and the result may still
        // be null.
        val typed = mimeType ?: handler.getMimeType(uri)

        // Prefer the file already on disk; copy the content only when no path is known
        val typedFile = withContext(handler.dispatchers.io()) {
            MediaUriHandler.checkUri(handler, uri)
            // A path inside the app's data directory is dropped here, so such URIs fall through to
            // the copy below.
            val path: String? = withContext(handler.dispatchers.io()) { absolutePath()?.let { outsideAppData(it) } }
            if (path != null)
                MediaSource.Original(File(path), typed ?: handler.getMimeType(uri))
            else
                null
        }
        if (typedFile != null) return typedFile
        // Reached when no usable path was found: the content is copied and the file is named from
        // the MIME type.
        return handler.mediaStorageDeps.saveToDisk(uri, handler.fileNameFor(typed), typed)
    }

    /**
     * canonicalFile resolves ".." and links, so later prefix checks compare real locations. An
     * IOException counts as no path.
     */
    private fun canonicalOrNull(path: String): File? = try
    {
        File(path).canonicalFile
    }
    catch (e: IOException)
    {
        null
    }

    private fun outsideAppData(path: String): String?
    {
        val file = canonicalOrNull(path) ?: return null
        val dataDir = canonicalOrNull(handler.fileManager.context.applicationInfo.dataDir) ?: return null
        // File.startsWith compares whole path parts, so a sibling such as "/data/x2" is not
        // treated as inside "/data/x".
        return if (file.startsWith(dataDir)) null else file.path
    }

    private fun withinBase(base: File, path: String): String?
    {
        val file = canonicalOrNull(path) ?: return null
        val canonicalBase = canonicalOrNull(base.path) ?: return null
        // For example, with base "/storage/emulated/0", a relative part "../x" resolves outside
        // the base and gives null.
        return if (file.startsWith(canonicalBase)) file.path else null
    }

    /**
     * Tries document URIs by authority first, then plain content URIs, then file URIs. Null from
     * any branch means the content gets copied.
     */
    private suspend fun absolutePath(): String?
    {
        val context = handler.fileManager.context
        val uri = uri

        // DocumentProvider
        if(DocumentsContract.isDocumentUri(context, uri))
        {
            val docId : String = DocumentsContract.getDocumentId(uri)
            // Document IDs have the form "type:rest". For example, "primary:DCIM/a.jpg" gives type
            // "primary" and split[1] "DCIM/a.jpg".
            val split : List<String> = docId.split(":")
            val type : String = split[0]

            // An authority not listed in UriAuthority maps to null and lands in the else branch.
            val authority = UriAuthority.values().firstOrNull { it.authority == uri.authority }
            when(authority)
            {
                UriAuthority.DOWNLOADS ->
                {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    {
                        val mediaStoreType = MediaUriHandler.MediaStoreType.fromVolumeName(type)
                        // On Q and later, an ID whose prefix maps to MEDIA_STORE_FILE is looked up
                        // by its _id in that collection.
                        if (mediaStoreType == MediaUriHandler.MediaStoreType.MEDIA_STORE_FILE)
                        {
                            val id : String = split[1]
                            val selection = "_id=?"
                            val selectionArgs = arrayOf(id)
                            return handler.getDataColumn(MediaUriHandler.MediaStoreType.MEDIA_STORE_FILE.uri, selection, selectionArgs)
                        }
                    }
                    // Otherwise the whole document ID must be numeric, or no path is resolved
                    // and the content is copied.
                    val id : Long = docId.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id)
                    return handler.getDataColumn(contentUri, null, null)
                }
                UriAuthority.EXTERNAL_STORAGE ->
                {
                    // Only the primary volume is resolved. IDs for any other volume return null.
                    return if("primary".equals(type, ignoreCase = true))
                    {
                        val base = Environment.getExternalStorageDirectory()
                        withinBase(base, base.toString() + "/" + split[1])
                    }
                    else
                    {
                        null
                    }
                }
                UriAuthority.MEDIA ->
                {
                    val typeName : String = split[0]
                    // The prefix selects the MediaStore collection and split[1] is the row _id. An
                    // unknown prefix, or a collection without a URI, gives null.
                    val mediaStoreType = MediaUriHandler.MediaStoreType.fromVolumeName(typeName)
                        ?: return null
                    val baseUri = mediaStoreType.uri ?: return null
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    return handler.getDataColumn(baseUri, selection, selectionArgs)
                }
                else ->
                {
                    return null
                }
            }
        }
        // MediaStore (and general)
        if("content".equals(uri.scheme, ignoreCase = true))
        {
            // For this authority the last path segment is returned as the path. All other content
            // URIs read their _data column.
            return if("com.google.android.apps.photos.content" == uri.authority)
                uri.lastPathSegment
            else
                handler.getDataColumn(uri, null, null)
        }
        // File
        if("file".equals(uri.scheme, ignoreCase = true))
        {
            // File URIs give their path directly, and it still goes through the app-data check.
            return uri.path
        }
        return null
    }
}
