/*
 * Gives every export output spec a nullable height: only PNG, JPG, GIF, WebP and MP4 specs carry
 * pixel dimensions, and every other format, WebM included, yields null.
 */
package localexport

import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.OutputSpec.*

val OutputSpec.height: Int?
  get() = when (this) {
    is PdfOutputSpec -> null
    is PptxOutputSpec -> null
    is SvgOutputSpec -> null
    is PngOutputSpec -> height
    is Mp4OutputSpec -> height
    is GifOutputSpec -> height
    is JpgOutputSpec -> height
    is WebMOutputSpec -> null
    is WebsiteOutputSpec -> null
    is DocxOutputSpec -> null
    is SceneOutputSpec -> null
    is CsvOutputSpec -> null
    is XlsxOutputSpec -> null
    is EmailOutputSpec -> null
    is WebpOutputSpec -> height
  }

/**
 * Uses the same split of formats as height, so keep the two lists in step and a format never
 * reports one dimension without the other.
 */
val OutputSpec.width: Int?
  get() = when (this) {
    is PdfOutputSpec -> null
    is PptxOutputSpec -> null
    is SvgOutputSpec -> null
    is PngOutputSpec -> width
    is Mp4OutputSpec -> width
    is GifOutputSpec -> width
    is JpgOutputSpec -> width
    is WebMOutputSpec -> null
    is WebsiteOutputSpec -> null
    is DocxOutputSpec -> null
    is SceneOutputSpec -> null
    is CsvOutputSpec -> null
    is XlsxOutputSpec -> null
    is EmailOutputSpec -> null
    is WebpOutputSpec -> width
  }
