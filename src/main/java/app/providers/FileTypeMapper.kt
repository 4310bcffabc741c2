package app.providers

import app.media4.FileType2
import com.lorretor.export.dto.ExportV2Proto.OutputSpec

fun OutputSpec.Type.toFileType(): FileType2? = when (this) {
  OutputSpec.Type.PDF -> FileType2.PdfType.PDF
  OutputSpec.Type.JPG -> FileType2.JpgType.JPG
  OutputSpec.Type.PNG -> FileType2.PngType.PNG
  OutputSpec.Type.PPTX -> FileType2.PptxType.PPTX
  OutputSpec.Type.GIF -> FileType2.GifType.GIF
  OutputSpec.Type.MP4 -> FileType2.Mp4Type.MP4
  OutputSpec.Type.CSV -> FileType2.CsvType.CSV
  OutputSpec.Type.SVG -> FileType2.SvgType.SVG
  OutputSpec.Type.WEBP -> FileType2.WebpType.WEBP
  OutputSpec.Type.WEBM -> FileType2.WebmType.WEBM
  // These types have no local file type and map to null; every constant is listed and there is no
  // else branch.
  OutputSpec.Type.SCENE,
  OutputSpec.Type.EMAIL,
  OutputSpec.Type.XLSX,
  OutputSpec.Type.WEBSITE,
  OutputSpec.Type.DOCX -> null
}
