/*
 * Turns an export request into a render task for a given LocalExportHandler. It builds a
 * GetRenderResponse from the request's spec, output size and files, wraps it in a LocalExportSpec,
 * and has requestFactory create the task. That task is chained to a WebXViewHolderFunction for the
 * same handler. The chain is wrapped so that handler.release() is attached after it.
 */
package localexport

import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse
import com.lorretor.export.persistance.DisplayName
import app.providers.LocalExportHandler
import exporter.LocalExportSpec
import app.export3.ExportRequest
import featureflags.FeatureFlag
import functions.RunnableAction
import options.ExportOptions
import reactive.Source
import reactive.Task
import tasks.ChainedTask
import tasks.FinallyTask
import kotlin.jvm.functions.Function1

/**
 * Builds the local render request for an export, runs it through the given handler
 * and releases the handler once the request has finished.
 */
internal class RenderRequestFunction(
    private val requestFactory: (LocalExportHandler, LocalExportSpec) -> Task<*>,
    private val exportRequest: ExportRequest,
    private val scale: Double?,
    private val session: ExportSession,
    private val forceRender: Boolean?,
    private val enabled: Boolean?,
    private val exportOptions: ExportOptions
) : Function1<LocalExportHandler, Source<*>> {
    override fun invoke(localExportHandler: LocalExportHandler): Source<*> {
        // documentName is asserted non-null, so a request without one throws before any task is
        // created; scale is applied only to a copy of the render spec.
        val request = GetRenderResponse(
            renderSpec = exportRequest.renderSpec.copySafe(scale = scale),
            width = outputWidth(exportRequest.outputSpec),
            height = outputHeight(exportRequest.outputSpec),
            documentName = exportRequest.documentName!!,
            mediaFiles = exportRequest.mediaFiles,
            videoFiles = exportRequest.videoFiles,
            audioFiles = exportRequest.audioFiles,
            fontFiles = exportRequest.fontFiles,
            embeds = exportRequest.embeds,
            fontFallbackFamily = exportRequest.backgroundColor,
            fontFallbackCssUrl = exportRequest.outputPath,
            enablePerformanceLogging = session.featureFlags.isEnabled(FeatureFlag.LocalExportXDebugModeFlag),
            forceRender = forceRender,
            enableBackgroundColor = enabled).run {
            // The width and height come from the same outputSpec calls as the render request, so
            // both objects agree. The display name falls back to the default when the summary or
            // its title is null.
            val spec = LocalExportSpec(
                getRenderResponse = this,
                width = outputWidth(exportRequest.outputSpec),
                height = outputHeight(exportRequest.outputSpec),
                exportOptions = exportOptions,
                displayName = exportRequest.documentSummary?.title?.let{DisplayName.Title(it)}?: DisplayName.DefaultDisplayName)
            requestFactory.invoke(localExportHandler, spec)
        }
        val chained = ChainedTask(request, WebXViewHolderFunction(localExportHandler))
        // Release wraps the whole chain rather than the render task alone, so the handler stays
        // held through the WebX step.
        return FinallyTask(chained, RunnableAction {
            localExportHandler.release()
        })
    }
}
