/*
 * Sealed base for file types adding an optional Bitmap compress format to BaseFileType's
 * extension, MIME type and signature.
 */
package app.media4

import android.graphics.Bitmap

sealed class BinaryFileType(
  override val extension: String,
  override val mimeType: String,
  analyticsId: String,
  override val signature: Array<Byte?>?,
  val compressFormat: Bitmap.CompressFormat?
) : BaseFileType(extension, mimeType, signature)
