/*
 * Bundles one local render's response, optional output size, image file type and file naming
 * convention, as taken by LocalExportHandler's render calls.
 */
package app.providers

import app.media4.BinaryFileType
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse
import com.lorretor.export.persistance.FileNamingConvention

data class RenderSpec(
  val renderDetails: GetRenderResponse,
  val outputWidth: Int?,
  val outputHeight: Int?,
  val imageFileType: BinaryFileType,
  val fileNamingConvention: FileNamingConvention
)
