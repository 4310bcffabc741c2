/*
 * Finishes saving a camera image through the owner's imageStorage and returns the same Uri it was
 * given, so callers can chain on it.
 */
package app.camera

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import app.media4.ContentDispositionParser
import app.media2.ImageStorage
import app.media2.ImageUpdateData
import com.lorretor.crossplatform.localmedia.ui.CameraResultContract
import java.util.Date
import java.util.concurrent.Callable

// Marks the saved image as no longer pending on API 29+, otherwise hands the file over to ContentDispositionParser
class UpdatePendingCallable(private val owner: CameraResultContract, private val uri: Uri, private val fileName: String) : Callable<Uri> {
    override fun call(): Uri {
        val storage = owner.imageStorage
        val mimeType = CameraResultContract.DEFAULT_FILE_TYPE.mimeType
        val date = Date()
        val data = ImageUpdateData(uri, fileName, mimeType, date)
        // On API 29 and above, the MediaStore row is updated in place through the content
        // resolver.
        if (Build.VERSION.SDK_INT >= 29) {
            val resolver = storage.contentResolver
            // Clearing is_pending makes the item visible to other apps; the returned count of
            // updated rows is only logged.
            val values = ContentValues(); values.put("is_pending", 0)
            val result = resolver.update(uri, values, null, null)
            LOG.logDebug("updateImageForApi29AndAbove() called with: isPending = false, result = $result")
        } else {
            val root = storage.externalStorageRoot
            ContentDispositionParser.getFileInDir(root, fileName)
        }
        return uri
    }
}

/**
 * Log lines carry the ImageStorage class name as their tag.
 */
private val LOG = app.logging.TagLogTree(ImageStorage::class.java.simpleName)
