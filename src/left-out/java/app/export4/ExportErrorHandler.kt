/*
 * Handles a failed local video export by either retrying at a smaller compress factor or reporting
 * the error and sending an error response to the callback. A retry happens only for a
 * LocalVideoExportException whose cause is an IllegalStateException during encoder init or
 * encoding, or whose cause is a RenderException. It also needs PlaybackSpeeds to hold a value
 * below the current factor. Otherwise the error is reported through the exporter and turned into
 * an UNKNOWN_LOCAL_EXPORT_ERROR response with a detail string and a category.
 */
package app.export4

import app.export3.ExportRequest
import app.media4.FileType
import app.media4.toDisplayString
import app.pipeline.ResultCallback
import app.video.RenderException
import app.video4.PlaybackSpeeds
import video.pipeline.LocalVideoExportReason
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportErrorCode
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import com.lorretor.video.util.LocalVideoExportException
import layers.ProductionInfo
import localexport.ErrorCategoryMapper
import localexport.ZFunctionReference

class ExportErrorHandler(
    private val retryHandler: LocalVideoExporter,
    private val request: ExportRequest,
    private val compressFactor: Double,
    private val callback: ResultCallback,
    private val retry: ZFunctionReference,
    private val reporter: FileType,
    private val scope: ProductionInfo,
) : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) {
    val log = LocalVideoExporter.log
    val speeds = PlaybackSpeeds.speeds

    // When no speed is below compressFactor there is no smaller factor to try, so it only logs and
    // falls through to reporting.
    if (speeds.none { it < compressFactor }) {
      log.logMessage("Smallest allowed video compress factor reached: $compressFactor")
    } else if (error is LocalVideoExportException) {
      val cause = error.cause
      if ((error.pipelineStep in
              listOf(LocalVideoExportReason.INIT_ENCODER, LocalVideoExportReason.ENCODER) &&
              cause is IllegalStateException) ||
          cause is RenderException
      ) {
        log.logInfo(error, "Encoder was configured with error, ${error.toDisplayString()}")
        // Retry with the largest allowed factor below the current one
        val speed = speeds.first { it < compressFactor }

        val size = retryHandler.calculateScaleFactor(request.outputSpec, speed)
        log.logMessage("Try to use video size $size for compressing video")

        // It returns right after starting the retry, so the callback gets no error result for this
        // attempt.
        retry.invoke(request, size, callback, speed)
        return
      }
    }

    retryHandler.reportError(error, reporter, scope)

    callback.onResult(
        LocalExportResponse.LocalExportError(
            LocalExportErrorCode.UNKNOWN_LOCAL_EXPORT_ERROR,
            if (error is LocalVideoExportException) {
              // The detail joins the pipeline step and the cause's display text with an
              // underscore.
              error.pipelineStep.toString() + "_" + error.cause.toDisplayString()
            } else if (error is NotSupportedRenderDimentionsException) {
              // Use the simple class name for this exception
              error.javaClass.simpleName
            } else {
              error.toDisplayString()
            },
            ErrorCategoryMapper.categorize(error),
        ),
        null,
    )
  }

}
