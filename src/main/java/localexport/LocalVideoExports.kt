package localexport

import app.media4.BaseFileType
import app.media4.StreamReader
import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackProto
import com.lorretor.crossplatform.video.nve.NveExporter
import com.lorretor.crossplatform.video.nve.doExport
import com.lorretor.crossplatform.video.nve.NveExportException
import com.lorretor.export.persistance.EmailPublishHandler
import com.lorretor.export.persistance.PersistableMedia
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
 * Exports an MP4 through the native video engine's exporter: it prepares the document's bundle (the content and the
 * assets it names, fetched from their URLs), checks the document strictly (unless the request forces the engine) and has
 * the engine write the video, which is then persisted as the export. A failure of the engine is answered as an error of
 * its category.
 */
internal suspend fun LocalExportService.runNveExport(
    request: LocalRenderRequest,
    exportFormat: VideoExportFormat,
    span: TraceSpan,
    callback: LocalExportTelemetry.TracedCallback,
) = exportVideo(exportFormat, callback) { output ->
  val (width, height) = request.outputSize()
  // The exporter reads the content, media, videos, audio and fonts; the page count and length only describe them.
  val input = LocalVideoPlaybackProto.DocumentInput(request.documentContentBlob, request.documentContentSummary.pages.size,
      request.renderSpec, request.outputSpec, request.mediaMap, request.videoFiles, request.audioFiles, request.fontFiles,
      request.embeds, request.fontFallbackFamily, request.fontFallbackCssUrl, documentDurationUs = 0L)
  val result = nveExporter.doExport(input, span, request.forceNativeVideoEngine, output.path,
      NveExporter.ExportOptions(NVE_FPS, NVE_VIDEO_BITRATE, NVE_AUDIO_BITRATE, width, height)) { progress, status ->
    LocalExportService.logger.info("NVE export progress: ${(progress * 100).toInt()}% - $status")
  }
  if (result is NveExporter.ExportResult.Error) {
    result.statusCode?.let { span.setAttribute("export.nve_status_code", it.toString()) }
    throw NveExportException(result.message, result.cause, result.failure)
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
  val type = BaseFileType.FileTypes.findByExtension((format as ExportFormat).formatName())!!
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

/** The engine's 25 fps (its exporter puts a key frame each second) and its default bit rates. */
private const val NVE_FPS = 25
private const val NVE_VIDEO_BITRATE = 8_000_000
private const val NVE_AUDIO_BITRATE = 128_000
