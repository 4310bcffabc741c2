/*
 * Runs a local NVE export for a request after a storage permission check, building NveExportParams
 * from the request's fields and passing them to exportNve. When exportNve reports that a fallback
 * is required, the unified local-video export runs instead at scale 1.0. A failure at any step,
 * from the permission check through either export, is reported through onError with the same
 * result callback.
 */
package localexport

import app.export3.ExportRequest
import app.media4.VideoFileType
import app.nve.player.NveExportParams
import app.pipeline.ResultCallback
import app.util.PathUtils
import kotlinx.coroutines.rx2.await
import telemetry.trace.TraceSpan

internal suspend fun WebViewLocalExportServiceImpl.startNveExport(
  request: ExportRequest,
  exportTarget: VideoFileType,
  traceSpan: TraceSpan?,
  resultCallback: ResultCallback,
) {
  runCatching {
    // Only a failure of this check matters here; its value is not read, and a failed check skips
    // the export.
    permissionsHelper.needsStoragePermission(request.outputSpec, request.videoFiles).await()
  }.mapCatching {
    // Throws if the request has no content blob; mapCatching turns that into an onError result.
    val documentContentBlob = request.documentContentBlob!!
    val experimentAssignment = request.experimentAssignment
    val documentTitle = request.contentSummary?.title
    // Null when the request has no content summary or no title, so the params then carry no file
    // name.
    val exportFileName = documentTitle?.let {
      PathUtils.withExtension(
        it,
        ".",
        exportTarget.extension,
      )
    }
    val renderSpec = request.renderSpec
    val outputSpec = request.outputSpec
    val mediaFiles = request.mediaFiles
    val videoFiles = request.videoFiles
    val audioFiles = request.audioFiles
    val fontFiles = request.fontFiles
    val embedsPath = request.embeds
    val fontFallbackFamily = request.fontFallbackFamily
    val fontFallbackCssUrl = request.fontFallbackCssUrl
    val replacementMode = request.replacementMode
    val watermarkHandling = request.watermarkHandling
    val exportNveParams =
      NveExportParams(
        documentContentBlob,
        experimentAssignment,
        exportFileName,
        renderSpec,
        outputSpec,
        mediaFiles,
        videoFiles,
        audioFiles,
        fontFiles,
        embedsPath,
        fontFallbackFamily,
        fontFallbackCssUrl,
        replacementMode,
        watermarkHandling,
      )
    when (exportNve(exportNveParams, traceSpan, resultCallback)) {
      WebViewLocalExportServiceImpl.NveExportResult.EXPORTED -> Unit
      // Falls back to the unified video export
      WebViewLocalExportServiceImpl.NveExportResult.FALLBACK_REQUIRED ->
        exportLocalVideos(
          request,
          localVideoUrlFactory.create(request.outputSpec, 1.0),
          resultCallback,
          exportScaling = 1.0,
        )
    }
  }.onFailure { throwable ->
    onError(throwable, resultCallback)
  }
}
