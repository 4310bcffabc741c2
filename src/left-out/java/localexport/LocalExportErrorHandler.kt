/*
 * Turns a failed local export into an error response. The throwable is first reported to the
 * export contract. It is then given an error code, a display string and a category from
 * ErrorCategoryMapper, and passed to the result callback with null as the second argument.
 */
package localexport

import com.lorretor.crossplatform.publish.dto.LocalExportProto
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportErrorCode
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import com.lorretor.video.util.LocalVideoExportException
import errors.toDisplayString
import app.pipeline.ResultCallback
import app.providers.VideoExportContract

class LocalExportErrorHandler(
   private val publishController: PublishController,
   private val resultCallback: ResultCallback<in LocalExportProto.LocalExportResponse.LocalExportError>
) : (Throwable) -> Unit {
   override fun invoke(throwable: Throwable) {
      val localExportErrorCode: LocalExportErrorCode
      val displayString: String
      (publishController.videoExportContract.value as VideoExportContract).report(throwable)
      val companion = LocalExportProto.LocalExportResponse.LocalExportError.Companion
      // Only storage permission failures get a specific code. Every other throwable is UNKNOWN,
      // including one that ErrorCategoryMapper files as network or codec.
      if (throwable is StoragePermissionsException) {
         localExportErrorCode = LocalExportErrorCode.STORAGE_PERMISSIONS_REQUIRED_LOCAL_EXPORT_ERROR
      } else {
         localExportErrorCode = LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR
      }
      if (throwable is LocalVideoExportException) {
         val pipelineStep = throwable.pipelineStep
         val cause = throwable.cause
         // Example: a pipeline step that prints as ENCODE and a cause that displays as Timeout
         // give "ENCODE_Timeout".
         displayString = "${pipelineStep}_${toDisplayString(cause)}"
      } else if (throwable is NotSupportedRenderDimentionsException) {
         // For unsupported render dimensions only the class name is sent, not the message.
         displayString = throwable.javaClass.simpleName
      } else {
         displayString = toDisplayString(throwable)
      }
      resultCallback.onResult(companion.invoke(localExportErrorCode, displayString, ErrorCategoryMapper.categorize(throwable)), null)
   }
}
