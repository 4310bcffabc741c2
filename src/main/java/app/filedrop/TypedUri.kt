/*
 * Pairs a URI with an optional MIME type. The file type is parsed once at construction and stays
 * null when the MIME type is absent or not found.
 */
package app.filedrop

import android.net.Uri
import app.media4.BaseFileType

data class TypedUri(val uri: Uri, val mimeType: String?) {
  val parsedMimeType: BaseFileType? = mimeType?.let { BaseFileType.FileTypes.findByMimeType(it) }
}
