package exportmapping

import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import exportformat.ExportFormat

/** The local export format of an output spec's type; null for the types that only the server exports (PDF, PPTX, ...). */
object OutputTypeMapper {
  fun toExportFormat(type: OutputSpec.Type): ExportFormat? = when (type) {
    OutputSpec.Type.PNG -> ExportFormat.Png
    OutputSpec.Type.JPG -> ExportFormat.Jpg
    OutputSpec.Type.WEBP -> ExportFormat.Webp
    OutputSpec.Type.MP4 -> ExportFormat.Mp4
    OutputSpec.Type.GIF -> ExportFormat.Gif
    OutputSpec.Type.WEBM -> ExportFormat.WebM
    else -> null
  }
}
