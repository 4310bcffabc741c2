package app.video.export

import app.media4.FileType
import io.sentry.b4_2
import io.sentry.p3_2
import io.sentry.s0_2
import layers.ProductionInfo

internal class VideoExportErrorProcessor(
    val details: VideoExportErrorDetails,
    val scenes: ProductionInfo?,
    val textureInfo: VideoProductionErrorDetails?,
    val exportMeta: FileType?,
    val error: Throwable,
) : p3_2 {
    /**
     * Adds only the details that are known to the scope, then sends the original throwable, not
     * the unwrapped cause.
     */
    override fun c(scope: s0_2) {
        details.pipelineStep
            ?.let { scope.v("pipelineStep", it) }
        details.codecCount
            ?.let { scope.v("codecCount", it.toString()) }
        details.videoCount
            ?.let { scope.v("videoCount", it.toString()) }
        if (scenes != null) {
            scope.v("sceneCount", scenes.scenes.size.toString())
            // Reports whether any scene has a transition out.
            scope.v("hasTransitions", scenes.scenes.any { it.transitionOut!= null }.toString())
            scenes.scenes.firstOrNull()
                ?.let { scope.v("hasAudio", it.globalAudioTracks.isNotEmpty().toString()) }
        }
        if (textureInfo != null) {
            scope.v("textureSize", textureInfo.textureSize.toString())
            scope.v("maxTextureWidth", textureInfo.maxTextureWidth.toString())
            scope.v("maxTextureHeight", textureInfo.maxTextureHeight.toString())
        }
        scope.d("is_video_related", true.toString())
        scope.d("video_local_export", true.toString())
        exportMeta?.let { scope.d("video_export_type", it.analyticsId) }
        // With no scene info, the error is tagged as coming from the local renderer.
        if(scenes == null) {
            scope.d("local_renderer_error", true.toString())
        }
        scope.d("is_low_res_copy", false.toString())
        b4_2.a(error)
    }

}
