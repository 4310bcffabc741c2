/*
 * Maps an export output type to the matching app file type, or null where no file type applies.
 */
package app.providers

import app.media4.BaseFileType
import com.lorretor.export.dto.ExportV2Proto.OutputSpec

/**
 * The when has no else branch, so a new OutputSpec.Type stops compilation until it is listed here.
 */
fun OutputSpec.Type.toFileType(): BaseFileType? = when (this) {
  OutputSpec.Type.PDF -> BaseFileType.PdfType.PDF
  OutputSpec.Type.JPG -> BaseFileType.JpgType.JPG
  OutputSpec.Type.PNG -> BaseFileType.PngType.PNG
  OutputSpec.Type.PPTX -> BaseFileType.PptxType.PPTX
  OutputSpec.Type.GIF -> BaseFileType.GifType.GIF
  OutputSpec.Type.MP4 -> BaseFileType.Mp4Type.MP4
  OutputSpec.Type.CSV -> BaseFileType.CsvType.CSV
  OutputSpec.Type.SVG -> BaseFileType.SvgType.SVG
  OutputSpec.Type.WEBP -> BaseFileType.WebpType.WEBP
  OutputSpec.Type.WEBM -> BaseFileType.WebmType.WEBM
  // These five types map to null, so callers must handle a missing file type.
  OutputSpec.Type.SCENE,
  OutputSpec.Type.EMAIL,
  OutputSpec.Type.XLSX,
  OutputSpec.Type.WEBSITE,
  OutputSpec.Type.DOCX -> null
}
