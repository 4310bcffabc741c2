package exportformat

/** A format that a local export renders as still pages (the headless renderer). */
interface ImageExportFormat

/** A format that a local export renders as a timeline (the native video engine or the compositor). */
interface VideoExportFormat

/** The formats that a local export can produce; [formatName] is the file extension. */
sealed class ExportFormat(private val name: String) {
  object Png : ExportFormat("png"), ImageExportFormat
  object Jpg : ExportFormat("jpg"), ImageExportFormat
  object Webp : ExportFormat("webp"), ImageExportFormat
  object Mp4 : ExportFormat("mp4"), VideoExportFormat
  object Gif : ExportFormat("gif"), VideoExportFormat
  object WebM : ExportFormat("webm"), VideoExportFormat

  fun formatName(): String = name
}
