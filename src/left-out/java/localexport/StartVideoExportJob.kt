/*
 * Awaits the storage permission check, then runs the unified local-video export at scale 1.0; a
 * failed check goes to onError.
 */
package localexport

import app.export3.ExportRequest
import app.pipeline.ResultCallback
import kotlinx.coroutines.rx2.await

internal suspend fun WebViewLocalExportServiceImpl.startVideoUnifiedExportWithPermissionsCheck(
  request: ExportRequest,
  resultCallback: ResultCallback,
) {
  val outputSpec = request.outputSpec
  runCatching {
    permissionsHelper.needsStoragePermission(outputSpec, request.videoFiles).await()
  }.onSuccess {
    // This runs outside runCatching, so an exception from this export propagates to the caller
    // rather than reaching onError.
    exportLocalVideos(
      request,
      localVideoUrlFactory.create(outputSpec, 1.0),
      resultCallback,
      exportScaling = 1.0,
    )
  }.onFailure { throwable ->
    onError(throwable, resultCallback)
  }
}
