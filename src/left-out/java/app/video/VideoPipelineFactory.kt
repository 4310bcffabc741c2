/*
 * Builds an export pipeline. One VideoRenderer is shared by the scene players, the VideoTimeline
 * and the overlay renderer. The overlay renderer is left out when there are no overlay layers. The
 * scene timeline comes from TransitionUtils.buildTimeline, using a ScenePlayerFactory and a fresh
 * AudioProcessingPlannerFactory.
 */
package app.video

import app.media5.FrameReader
import app.media5.TransitionUtils
import app.render.VideoRenderer
import app.storage.AssetReader
import app.video.model.Size
import overlay.OverlayRenderer
import scene.SceneItemFactory

object VideoPipelineFactory {
    fun create(
        sceneSize: Size,
        totalDuration: Long,
        scenes: ArrayList<SceneItemFactory>,
        encoder: FrameReader,
        overlayLayers: ArrayList<LayerConfig>,
        assets: AssetReader,
        productionTimelineFactory: DecoderFactories): VideoExportPipeline {

        // Everything built below uses this one renderer, and VideoExportPipeline.close closes it.
        val program = VideoRenderer(assets)
        val timeline = TransitionUtils.buildTimeline(
            scenes = scenes,
            playerFactory = ScenePlayerFactory(program, productionTimelineFactory),
            audioProcessingPlannerFactory = AudioProcessingPlannerFactory())

        return VideoExportPipeline(
            program = program,
            encoder = encoder,
            timeline = VideoTimeline(
                timeline = timeline,
                program = program,
                sceneSize = sceneSize),
            overlay = if (overlayLayers.isEmpty()) null else
                OverlayRenderer(
                    overlayLayers = overlayLayers,
                    program = program,
                    sceneSize = sceneSize,
                    totalDurationUs = totalDuration)
            )
    }
}
