/*
 * When run against a scope, copies the pipeline step, codec and video counts, scene statistics and
 * texture limits into extras. Each value is skipped when it is null. It then sets the video tags,
 * adding the export type and a local_renderer_error tag when scenes are absent, and captures the
 * given error.
 */
package app.video.export

import app.media4.FileType
import io.sentry.Sentry
import io.sentry.ScopeCallback
import io.sentry.IScope
import layers.ProductionInfo

internal class VideoExportErrorProcessor(
    val details: VideoExportErrorDetails,
    val scenes: ProductionInfo?,
    val textureInfo: VideoProductionErrorDetails?,
    val exportMeta: FileType?,
    val error: Throwable,
) : ScopeCallback {
    override fun run(scope: IScope) {
        details.pipelineStep
            ?.let { scope.setExtra("pipelineStep", it) }
        details.codecCount
            ?.let { scope.setExtra("codecCount", it.toString()) }
        details.videoCount
            ?.let { scope.setExtra("videoCount", it.toString()) }
        // Scene extras are written only when scenes are given. A missing ProductionInfo instead
        // triggers the local_renderer_error tag below.
        if (scenes != null) {
            scope.setExtra("sceneCount", scenes.scenes.size.toString())
            scope.setExtra("hasTransitions", scenes.scenes.any { it.transitionOut!= null }.toString())
            // hasAudio is judged from the first scene's global audio tracks alone. An empty scene
            // list writes no hasAudio extra.
            scenes.scenes.firstOrNull()
                ?.let { scope.setExtra("hasAudio", it.globalAudioTracks.isNotEmpty().toString()) }
        }
        if (textureInfo != null) {
            scope.setExtra("textureSize", textureInfo.textureSize.toString())
            scope.setExtra("maxTextureWidth", textureInfo.maxTextureWidth.toString())
            scope.setExtra("maxTextureHeight", textureInfo.maxTextureHeight.toString())
        }
        scope.setTag("is_video_related", true.toString())
        scope.setTag("video_local_export", true.toString())
        exportMeta?.let { scope.setTag("video_export_type", it.analyticsId) }
        if(scenes == null) {
            scope.setTag("local_renderer_error", true.toString())
        }
        // This processor always marks the report as not being a low-resolution copy.
        scope.setTag("is_low_res_copy", false.toString())
        Sentry.captureException(error)
    }

}
