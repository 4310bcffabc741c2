/*
 * Pairs a file's Uri with its file name, including the extension.
 */
package app.camera

import android.net.Uri

data class CameraFileInfo(
  val uri: Uri,
  val fileNameWithExtension: String,
)
