package app.media4

/**
 * A supported file type, with its extension, MIME type and analytics id.
 */
abstract class FileType(
  override val extension: String,
  override val mimeType: String,
  val analyticsId: String,
  val isDefault: Boolean
) : BaseFileType(extension, mimeType, null)
