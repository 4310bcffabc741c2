package localexport

import android.util.Size
import app.media4.FileType2
import app.media4.StreamReader
import app.video.export.NveExportFailure
import com.lorretor.crossplatform.video.nve.NveDocumentSupportChecker
import com.lorretor.crossplatform.video.nve.NveExportException
import com.lorretor.export.persistance.EmailPublishHandler
import com.lorretor.export.persistance.PersistableMedia
import com.lorretor.nve.android.NveAndroidWrapper
import exportformat.ExportFormat
import exportformat.VideoExportFormat
import exportmapping.OutputTypeMapper
import kotlinx.coroutines.withContext
import render.LocalRenderRequest
import telemetry.LocalExportTelemetry
import telemetry.trace.TraceSpan
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

/**
 * Exports an MP4 through the native video engine: the document must pass the engine's strict support check (unless
 * the request forces the engine), its content goes into a bundle folder, and the engine writes the video, which is then
 * persisted as the export. A failure of the engine is answered as an error of its category.
 */
internal suspend fun LocalExportService.runNveExport(
    request: LocalRenderRequest,
    exportFormat: VideoExportFormat,
    span: TraceSpan,
    callback: LocalExportTelemetry.TracedCallback,
) = exportVideo(exportFormat, callback) { output ->
  if (!request.forceNativeVideoEngine) {
    val support = nveDocumentSupportChecker.checkSupport(request.documentContentBlob, NveDocumentSupportChecker.CheckMode.STRICT)
    if (!support.supported) {
      throw NveExportException(support.errorMessage?.takeIf { it.isNotEmpty() } ?: "Document not supported by NVE", null, null)
    }
  }
  val bundle = File(renderContext().cacheDir, "nve/bundle-${output.nameWithoutExtension}").apply { mkdirs() }
  try {
    File(bundle, "document.json").writeText(request.documentContentBlob)
    val (width, height) = request.outputSize()
    val created = try {
      nveBridge.createExporter(output.path, bundle.path, NVE_GOP_SIZE, NVE_VIDEO_BITRATE, NVE_AUDIO_BITRATE, Size(width, height))
    } catch (e: LinkageError) {
      throw NveExportException("Failed to create native exporter: ${e.message ?: e.javaClass.simpleName}", e, null)
    }
    if (!created.isSuccess) {
      throw NveExportException("Failed to create native exporter: ${created.errorMessage ?: "no error details from NVE"}", null, null)
    }
    try {
      nveBridge.setExportProgressCallback(created.handle, object : NveAndroidWrapper.ExportProgressCallback {
        override fun onProgress(progress: Float, status: String) {
          LocalExportService.logger.info("NVE export progress: ${(progress * 100).toInt()}% - $status")
        }
      })
      if (!nveBridge.startExport(created.handle)) {
        val failure = nveBridge.getExportFailure(created.handle)
        span.setAttribute("export.nve_status_code", nveBridge.getExportErrorStatusCode(created.handle).toString())
        throw NveExportException(nveBridge.getExportError(created.handle) ?: "NVE export failed", null,
            failure?.let { NveExportFailure(it.code, it.mediaUri, it.detail) })
      }
    } finally {
      nveBridge.destroyExporter(created.handle)
    }
  } finally {
    bundle.deleteRecursively()
  }
}

/** Exports a video (MP4, GIF, WebM) through the compositor, then persists it as the export. */
internal suspend fun LocalExportService.runCompositorExport(
    request: LocalRenderRequest,
    callback: LocalExportTelemetry.TracedCallback,
) {
  val format = OutputTypeMapper.toExportFormat(request.outputSpec.type) as VideoExportFormat
  exportVideo(format, callback) { output ->
    val (width, height) = request.outputSize()
    videoCompositor.compose(request, (format as ExportFormat).formatName(), width, height, output) {
      LocalExportService.logger.info("Compositor export progress: ${(it * 100).toInt()}%")
    }
  }
}

/**
 * Runs [write] on the IO dispatcher into a new file of the format in the cache's `local_export` folder, persists that
 * file as the export and answers its token; a cancelled export is answered as cancelled, a failed one as its error.
 * The cache file is deleted either way.
 */
private suspend fun LocalExportService.exportVideo(
    format: VideoExportFormat,
    callback: LocalExportTelemetry.TracedCallback,
    write: suspend (File) -> Unit,
) {
  val type = FileType2.FileTypes.findByExtension((format as ExportFormat).formatName())!!
  val output = File(renderContext().cacheDir, "local_export/${UUID.randomUUID()}.${type.extension}")
  try {
    val export = withContext(dispatchers.io()) {
      output.parentFile?.mkdirs()
      write(output)
      val media = PersistableMedia.StreamMedia(StreamReader { output.inputStream() }, type, EmailPublishHandler.ExportConfig)
      exportPersister.mergeMedias(arrayListOf(media), null)
    }
    callback.respond(export.toLocalExportResponse(), null)
  } catch (e: CancellationException) {
    callback.onCancelled()
    throw e
  } catch (e: Throwable) {
    LocalExportService.logger.error(e, "Local video export failed")
    callback.onFailure(e)
  } finally {
    output.delete()
  }
}

/** One key frame a second at the engine's 25 fps, and its default bit rates. */
private const val NVE_GOP_SIZE = 25
private const val NVE_VIDEO_BITRATE = 8_000_000
private const val NVE_AUDIO_BITRATE = 128_000
