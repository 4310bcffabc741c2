/*
 * Renders ProductionData to an MP4 or GIF output. Each scene's layer data becomes a
 * ComposableScene, and overlay layers are built once at the first scene's size. A frame rate and
 * bitrate are then chosen and put into a RenderSpec. MP4 runs a video reader and an audio reader
 * into one MuxerEncoder, while GIF runs a single video pipeline into a GifSource. The status
 * callback is passed to the pipeline runner and gets a final VideoRenderComplete event. The
 * encoder, pipelines and scenes are closed in a finally block whether the run succeeds or fails.
 */
package app.video.render

import android.net.Uri
import android.os.SystemClock
import app.logging.TagLogTree
import app.media.ActionFunction
import app.media4.FileType
import app.media4.BaseFileType
import app.media5.LocalVideoExporter
import app.media5.MuxerEncoder
import app.media5.SampleReader
import app.media5.TransitionUtils
import app.scene.ComposableScene
import app.scene.RenderSpec
import app.scene.SceneLayer
import app.video.ExportProgram
import app.video.VideoExportPipeline
import app.video.VideoPipelineFactory
import app.video.model.LayerTimingInfo
import app.video4.SchedulerHolder
import common.model.Size
import gif.GifSource
import layers.ProductionData
import java.io.File
import java.util.concurrent.TimeUnit
import mathutils.MathUtils

class VideoRenderer(
        val renderSpecFactory: RenderSpecFactory,
        val videoEngine: LocalVideoExporter,
        val composableSceneTransformer: WebViewFeatureDependencies,
        val schedulers: SchedulerHolder) {

    companion object {
        private val LOG = TagLogTree(VideoRenderer::class.java.simpleName)
    }

    /**
     * production.scenes must not be empty, because scenes[0] and last() are read. outputPath must
     * be non-null whenever outputUri is null, because of the !! when the result Uri is built.
     */
    fun render(
            production: ProductionData,
            fileType: FileType,
            outputPath: String?,
            outputUri: Uri?,
            reportStatus: ActionFunction) {
        LOG.debug("render video scene: ${production.scenes}")

        // Each scene's layers are created at that scene's own width and height, rounded to whole
        // pixels, with empty timing info.
        val renderScenes: List<ComposableScene> = production.scenes.map { sceneData ->
            val renderLayers: List<LayerHolder> = LayerHolder.LayerFactory.createLayers(
                Size(MathUtils.roundToInt(sceneData.width), MathUtils.roundToInt(sceneData.height)),
                sceneData.layersData,
                composableSceneTransformer.layerResources,
                composableSceneTransformer.layerRenderers,
                composableSceneTransformer.layerSettings,
                LayerTimingInfo.EMPTY)

            ComposableScene(
                sceneData.width,
                sceneData.height,
                renderLayers.map(LayerHolder::build),
                sceneData.backgroundColor,
                sceneData.durationUs,
                sceneData.transitionEnd,
                sceneData.globalTransitionIn,
                sceneData.globalTransitionOut)
        }

        // Overlays are built once, at the first scene's size, and the same list is passed to the
        // pipeline covering every scene.
        val renderOverlays: List<LayerHolder> = LayerHolder.LayerFactory.createLayers(
                Size(
                    MathUtils.roundToInt(production.scenes[0].width),
                    MathUtils.roundToInt(production.scenes[0].height)),
                production.overlayLayers,
                composableSceneTransformer.layerResources,
                composableSceneTransformer.layerRenderers,
                composableSceneTransformer.layerSettings,
                LayerTimingInfo.EMPTY)

        val overlays: List<SceneLayer> = renderOverlays.map(LayerHolder::build)

        // GIFs with video layers, renderable masks or transitions get a rate from total duration
        // in whole seconds, which is truncated, so 12.9 s counts as 12 and gives 20 fps, and 31 s
        // gives 10. Other GIFs use the highest rate reported for their file layers, clamped to
        // 10..30, or 10 when there are no file layers. Non-GIF output is always 30.
        val frameRate = if (fileType is BaseFileType.GifType) {
            when {
                renderScenes.any(ComposableScene::hasVideoLayers)
                        || renderScenes.any(ComposableScene::hasRenderableMask)
                        || TransitionUtils.hasTransitions(renderScenes) -> {
                    // Longer GIFs get a lower frame rate
                    when (TimeUnit.MICROSECONDS.toSeconds(
                        renderScenes.sumOf(ComposableScene::resultDurationUs)
                    )) {
                        in 0..5 -> 30.toInt()
                        in 6..15 -> 20.toInt()
                        in 16..30 -> 15.toInt()
                        else -> 10.toInt()
                    }
                }
                else -> {
                    renderScenes
                        .flatMap(ComposableScene::layers)
                        .filterIsInstance<SceneLayer.FileLayer>()
                        .map {
                            renderSpecFactory.gifDecoderFactory.getFrameRate(
                                resultWidth = it.rendererInfo.resolution.width,
                                resultHeight = it.rendererInfo.resolution.height,
                                path = it.path)
                        }
                        .maxOrNull()
                        ?.coerceIn(10, 30) ?: 10
                }
            }
        } else {
            30
        }

        val outputResolution = Size(
                MathUtils.roundToInt(production.scenes[0].width),
                MathUtils.roundToInt(production.scenes[0].height)
                )

        // Allows 0.25 bits per pixel per frame: 1080x1920 at 30 fps gives 0.25 * 30 * 2,073,600 =
        // 15,552,000.
        val bitRate = (0.25 * frameRate * outputResolution.width.toDouble() * outputResolution.height.toDouble()).toInt()

        val renderSpec = RenderSpec(outputPath, outputUri, outputResolution, bitRate, frameRate)

        val elapsedRealtimeStartTimestamp = SystemClock.elapsedRealtime()

        // This timeline total, not the duration sum used for the GIF rate, goes to the pipelines
        // and the completion event.
        val totalDurationUs = TransitionUtils.totalDurationUs(renderScenes)

        if (fileType is BaseFileType.Mp4Type) {
            LocalVideoExporter.LOG.debug("compose video with composableScenes: $renderScenes")

            // These are declared outside the try so that the catch and finally can reach whatever
            // readers and encoder were created before a failure.
            val pipelines: MutableList<SampleReader> = arrayListOf()
            var encoder: MuxerEncoder? = null

            try {
                // True if any scene has video transitions. The same flag goes to the encoder and,
                // as applyAudioTransitions, to the audio reader.
                val hasVideoTransitions = renderScenes.any { !it.noVideoTransitions }

                encoder = MuxerEncoder(videoEngine.createMuxer(renderSpec), hasVideoTransitions)

                val program = ExportProgram(renderSpec, videoEngine.mimeType, encoder)

                // Pipeline resolution comes from the last scene's size converted with toInt, while
                // the RenderSpec uses the first scene's size rounded.
                val lastScene = renderScenes.last()
                val videoFramesPipe = VideoPipelineFactory.create(
                    resolution = Size(
                        lastScene.width.toInt(),
                        lastScene.height.toInt()),
                    totalDurationUs = totalDurationUs,
                    scenes = renderScenes,
                    program = program,
                    overlays = overlays,
                    assets = videoEngine.assets,
                    productionTimelineFactory = videoEngine.productionTimelineFactory)

                // Both readers feed the same encoder: video through the ExportProgram holding it,
                // and audio directly as its sink.
                pipelines.addAll(arrayOf<SampleReader>(
                    videoFramesPipe,
                    videoEngine.audioPipelineFactory.create(
                        scenes = renderScenes,
                        applyAudioTransitions = hasVideoTransitions,
                        production.audioFiles,
                        sink = encoder))
                )

                LocalVideoExporter.runPipelines(pipelines, renderScenes, reportStatus)

            } catch (ex: Throwable) {
                // The thrown error is enriched with the pipelines' state, logged, and the enriched
                // exception is rethrown in place of the original.
                LocalVideoExporter.enrichException(ex, pipelines)
                    .also {
                        LocalVideoExporter.LOG.error("Failed to compose video engine, ${it.message}") }
                        .let { throw it }

            } finally {
                // The encoder is released first, then the readers, then the scenes. They share one
                // try, so an exception at any step skips the remaining steps and is only logged.
                try {
                    encoder?.release()

                    pipelines.forEach(SampleReader::close)

                    renderScenes.forEach {
                        it.close()
                    }

                } catch (t: Exception) {
                    LocalVideoExporter.LOG.warn("Failed to clean up video engine, ${t.message}")

                }
            }
        } else if (fileType is BaseFileType.GifType) {
            LocalVideoExporter.LOG.debug("compose gif with composableScenes: $renderScenes")
            // This is nullable so that the finally block closes the pipeline only if it was
            // created.
            var pipeline: VideoExportPipeline? = null
            try {
                // GIF doesn't have audio track
                val gif = GifSource(
                    renderSpec,
                    videoEngine.contentResolver
                )

                val lastScene = renderScenes.last()

                pipeline = VideoPipelineFactory.create(
                    resolution = Size(
                        lastScene.width.toInt(),
                        lastScene.height.toInt()),
                    totalDurationUs = totalDurationUs,
                    scenes = renderScenes,
                    program = gif,
                    overlays = overlays,
                    assets = videoEngine.assets,
                    productionTimelineFactory = videoEngine.productionTimelineFactory)

                // This is a single pipeline with no audio reader, and progress goes through the
                // same reportStatus callback.
                LocalVideoExporter.runPipelines(listOf(pipeline), renderScenes, reportStatus)

            } catch (t: Throwable) {
                LocalVideoExporter.LOG.error("Failed to compose gif, ${t.message}")

                // The error is rethrown unchanged, without the enrichment the MP4 branch applies.
                throw t

            } finally {
                try {
                    pipeline?.close()

                    // Scenes are closed after the pipeline.
                    renderScenes.forEach {
                        // Each scene is closed even if an earlier one throws? No: an exception
                        // here skips the remaining scenes, and the warning is logged.
                        it.close()
                    }
                } catch (t: Exception) {
                    LocalVideoExporter.LOG.warn("Failed to clean up, ${t.message}")
                }
            }
        } else {
            throw IllegalStateException("$fileType is not supported.")
        }

        LOG.debug("video composed; time spent: ${SystemClock.elapsedRealtime() - elapsedRealtimeStartTimestamp}ms")

        // outputUri wins when present; otherwise the file Uri is built from outputPath.
        val resultFile: Uri = outputUri ?: Uri.fromFile(File(outputPath!!))

        // The event carries the generic GIF or MP4 type, not the specific fileType passed in, and
        // externalFile is always null.
        when (fileType) {
            is BaseFileType.GifType -> {
                VideoRenderEvent.VideoRenderComplete(resultFile, totalDurationUs, renderSpec.resolution, BaseFileType.GifType.GIF, null)
            }
            else -> {
                VideoRenderEvent.VideoRenderComplete(resultFile, totalDurationUs, renderSpec.resolution, BaseFileType.Mp4Type.MP4, null)
            }
        }.also {
            reportStatus.invoke(it)
        }
    }
}
