/*
 * Maps a single value into a result object chosen by the type code. FunctionAdapter2 casts to this
 * mapper for its codes 0 to 2.
 */
package localexport

import com.lorretor.crossplatform.dto.HostPermissionsProto
import com.lorretor.crossplatform.dto.LocalVideoCompositionProto
import permissions.PermissionRequestResult
import app.feature.LocalVideoExporter

class SpritesheetResultMapper(private val type: Int) : (Any) -> Any {
   override fun invoke(value: Any): Any {
      when (type) {
         0 -> {
            // The list is passed on as is, and its element type is not checked here.
            val frames = value as List<*>
            return LocalVideoCompositionProto.GenerateSpritesheetResponse.GenerateSpritesheetSuccessResponse.invoke(frames)
         }
         1 -> {
            value as PermissionRequestResult
            return HostPermissionsProto.RequestPartialPermissionsMediaSelectionResponse
         }
         else -> {
            // Any value that is not a Throwable throws ClassCastException.
            val error = value as Throwable
            return LocalVideoExporter.ExportResult.Failure(error)
         }
      }
   }
}
