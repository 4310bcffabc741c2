/*
 * Carries the URI, file name with extension, MIME type and date for one image update.
 */
package app.media2

import android.net.Uri
import java.util.Date

data class ImageUpdateData(val uri: Uri, val fileNameWithExtension: String, val mimeType: String, val date: Date)
