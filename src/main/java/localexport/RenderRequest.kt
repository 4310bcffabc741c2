package localexport

import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse
import com.lorretor.export.persistance.ExportPersistence
import rendering.OutputType

/** A render for the local renderer: what it is answered on getRender, at the output size. */
data class RenderRequest(
    val request: GetRenderResponse,
    val width: Int?,
    val height: Int?,
    val outputType: OutputType,
    val persistence: ExportPersistence,
)
