package app.filedrop

import android.net.Uri
import app.media4.FileType2

data class TypedUri(val uri: Uri, val mimeType: String?) {
  /**
   * Null when the MIME type is absent or findByMimeType gives null.
   */
  val parsedMimeType: FileType2? = mimeType?.let { FileType2.FileTypes.findByMimeType(it) }
}
