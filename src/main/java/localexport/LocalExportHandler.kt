/*
 * Serves a local export request by building one LocalRenderRequest from the action and routing it
 * by the mapped export format. PNG and JPG go through the Rx renderer, video formats run in a
 * coroutine on either the NVE path or the compositor path, and anything else is answered as not
 * supported. Each request opens one telemetry span, and every outcome is reported through a
 * callback traced on that span. The service keeps one image disposable set and one export job
 * slot. A new image export disposes the previous image render, and a new video export clears the
 * video disposables and cancels the running job.
 */
package localexport

import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExport2Request
import com.lorretor.crossplatform.publish.dto.LocalExportProto.LocalExportResponse
import com.lorretor.document.dto.DocumentBaseProto.DoctypeSpecProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import exportformat.ExportFormat
import exportformat.ImageExportFormat
import exportformat.VideoExportFormat
import exportmapping.OutputTypeMapper
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.launch
import app.pipeline.CallContext as ActionOptions
import app.pipeline.Processor as ActionHandler
import app.pipeline.ResultCallback as ActionCallback
import render.LocalRenderRequest
import telemetry.trace.SpanOpts as SpanOptions

internal class LocalExportHandler(
    private val service: LocalExportService,
) : ActionHandler<LocalExport2Request, LocalExportResponse> {
    override fun process(
        action: LocalExport2Request,
        callback: ActionCallback<LocalExportResponse>,
        options: ActionOptions?
    ) {
        val outputSpec = action.outputSpec
        // Missing optional flags default to false, as do the force and AI-media flags below.
        val preferNativeVideoEngine = action.preferNativeVideoEngine ?: false
        val renderRequest = LocalRenderRequest(
            (action.documentContentSummary.doctype as? DoctypeSpecProto.ReferenceDoctypeSpecProto)?.id,
            action.renderSpec,
            outputSpec,
            action.documentContentSummary,
            action.documentContentBlob,
            action.mediaMap,
            action.videoFiles,
            action.audioFiles,
            action.fontFiles,
            action.embeds,
            action.fontFallbackFamily,
            action.fontFallbackCssUrl,
            preferNativeVideoEngine,
            action.forceNativeVideoEngine ?: false,
            action.containsAiGeneratedMedia ?: false,
        )

        // A null mapping is recorded as "unknown" and falls through to the not-supported response
        // at the end.
        val exportFormat = OutputTypeMapper.toExportFormat(outputSpec.type)
        val span = service.exportTelemetry.tracer.startSpan(
            "export.local.request",
            opts = SpanOptions(timeoutMs = 300000L),
        )
        span.setAttribute("export.output_format", exportFormat?.formatName() ?: "unknown")
        val tracedCallback = service.exportTelemetry.traceCallback(span, callback)

        if (exportFormat is ImageExportFormat) {
            // Image formats other than PNG and JPG are rejected before any render starts.
            if (exportFormat !is ExportFormat.Png && exportFormat !is ExportFormat.Jpg) {
                tracedCallback.respond(LocalExportResponse.LocalExportNotSupported, null)
                return
            }
            // Clearing disposes the earlier image render, whose doOnDispose reports onCancelled to
            // that earlier request's callback.
            service.imageExportDisposables.clear()
            service.imageExportDisposables += service.localExportRenderer
                .render(service.renderContext(), renderRequest, exportFormat, null, null, null) {}
                .map { it.toLocalExportResponse() }
                .doOnDispose { tracedCallback.onCancelled() }
                .subscribeBy(
                    onError = { tracedCallback.onFailure(it) },
                    onSuccess = { tracedCallback.respond(it, null) },
                )
            return
        }

        if (exportFormat is VideoExportFormat) {
            // The split flag is read only for MP4 specs; any other spec counts as not split.
            val splitPages = outputSpec is OutputSpec.Mp4OutputSpec && outputSpec.splitPages
            // The native engine is only used for preferred, non-split MP4 exports
            val useNve = preferNativeVideoEngine && exportFormat is ExportFormat.Mp4 && !splitPages
            span.setAttribute("export.engine_type", if (useNve) "nve" else "kotlin_compositor")
            if (useNve) {
                LocalExportService.logger.info("Starting NVE export")
                service.videoExportDisposables.clear()
                // The previous job is cancelled before launching, so two video exports never run
                // side by side.
                service.exportJob?.cancel()
                val job = service.exportScope().launch {
                    service.runNveExport(renderRequest, exportFormat, span, tracedCallback)
                }
                service.exportJob = job
                // The identity check ensures a finished job clears the slot only when no newer
                // export has replaced it.
                job.invokeOnCompletion {
                    if (service.exportJob === job) service.exportJob = null
                }
                return
            }
            service.videoExportDisposables.clear()
            service.exportJob?.cancel()
            val job = service.exportScope().launch {
                service.runCompositorExport(renderRequest, tracedCallback)
            }
            service.exportJob = job
            job.invokeOnCompletion {
                if (service.exportJob === job) service.exportJob = null
            }
            return
        }

        tracedCallback.respond(LocalExportResponse.LocalExportNotSupported, null)
    }
}
