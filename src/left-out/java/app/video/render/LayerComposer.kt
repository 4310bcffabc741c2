/*
 * Turns a list of scene layer descriptions into renderable SceneLayer nodes in two phases. First,
 * LayerFactory.createLayers picks one LayerComposer subclass for each Layer type, and it opens
 * video files at that point. Later, calling build() on each composer assembles a
 * TextureMatrixBuilder, an MvpMatrixBuilder, the alpha masks and a RendererInfo through
 * buildLayerModel. Group layers recurse: they create child composers in their constructor and
 * build those children inside their own build. Each layer's timing is merged with the offset of
 * its enclosing group, and video builds also move the read position of the extractors they hold.
 */
package app.video.render

import android.media.MediaExtractor
import android.net.Uri
import app.animation.AnimationSet
import app.media4.AudioExtractor
import app.media4.VideoMetadataExtractorFactory
import app.render.Mask
import app.render.transform.MvpMatrixBuilder
import app.render.transform.TextureMatrixBuilder
import app.scene.AlphaMask
import app.scene.FlipMode
import app.scene.RendererInfo
import app.scene.SceneLayer
import app.scene.VideoClip
import app.scene.VideoSource
import app.scene.VideoTrack
import app.video.data.GifDecoderFactory
import app.video.model.LayerTimingInfo
import app.video.model.TrimInfo
import app.video.model.merge
import common.model.Size
import filters.Filter
import layers.ColorLayer
import layers.GroupLayer
import layers.ImageLayer
import layers.Layer
import layers.LottieLayerData
import layers.Resource2
import layers.StaticLayerData
import layers.VideoLayerData
import util.MathUtils
import java.io.File

/**
 * Each subclass holds one layer's data plus the output size, its position in the parent list and
 * the group timing offset, and build turns that into a SceneLayer.
 */
internal sealed class LayerComposer() {
    abstract fun build(): SceneLayer

    companion object {
        /**
         * Collects what each builder computed into a RendererInfo. The renderer resolution is the
         * bounding box width and height rounded through MathUtils, while the display resolution is
         * the whole output size. A null filter becomes Filter.None and opacity is narrowed from
         * Double to Float. Callers that omit flipMode, color or isMasked get FlipMode.NONE, no
         * color and false.
         */
        internal fun buildLayerModel(
            layerComposer: LayerComposer,
            boundingBox: BoundingBox,
            outputResolution: Size,
            mvpMatrixBuilder: MvpMatrixBuilder,
            textureMatrixBuilder: TextureMatrixBuilder,
            index: Int,
            layerTimingInfo: LayerTimingInfo,
            animationsInfo: AnimationSet,
            flipMode: FlipMode = FlipMode.NONE,
            opacity: Double,
            filter: Filter? = null,
            color: Int? = null,
            isMasked: Boolean = false,
        ): RendererInfo {
            return RendererInfo(
                resolution = common.model.Size(MathUtils.roundToInt(boundingBox.width), MathUtils.roundToInt(boundingBox.height)),
                displayResolution = outputResolution,
                mvpMatrixBuilder = mvpMatrixBuilder,
                textureMatrixBuilder = textureMatrixBuilder,
                layerIndex = index,
                animations = animationsInfo,
                opacity = opacity.toFloat(),
                filter = filter ?: Filter.None,
                color = color,
                flipMode = flipMode,
                layerTimingInfo = layerTimingInfo,
                isMasked = isMasked
            )
        }

        /**
         * Only the bounding box of the layer and the scene size, converted to floats, feed the
         * matrix builder; nothing else about the layer is used here.
         */
        internal fun createLayerInfo(layer: Layer, sceneSize: Size): MvpMatrixBuilder {
            return MvpMatrixBuilder(
                boundingBox = layer.boundingBox,
                displayWidth = sceneSize.width.toFloat(),
                displayHeight = sceneSize.height.toFloat()
            )
        }
    }

    /**
     * Builds a static bitmap layer, giving the texture matrix both the layer bounding box and the
     * media bounding box along with the animation timing.
     */
    internal class ImageLayerBuilder(
        val layer: StaticLayerData,
        val outputResolution: Size,
        val index: Int,
        val groupTimingOffset: LayerTimingInfo,
        val videoMetadataExtractorFactory: VideoMetadataExtractorFactory
    ) : LayerComposer() {
        override fun build(): SceneLayer {
            val textureMatrixBuilder = TextureMatrixBuilder(
                boundingBox = layer.boundingBox,
                mediaBoundingBox = layer.mediaBoundingBox,
                animationTimingInfo = layer.animations.timing
            )
            val mvpMatrixBuilder = createLayerInfo(layer, outputResolution)

            // One AlphaMask per luminance entry; video masks open a new extractor in
            // createAlphaMask, so every build call opens new ones.
            val masks = layer.luminance.map { LayerFactory.createAlphaMask(it, videoMetadataExtractorFactory) }
            // The same merged timing value is the one handed to RendererInfo, so the layer is
            // timed relative to its enclosing group's offset.
            val layerTimingInfo = layer.layerTimingInfo.merge(groupTimingOffset)
            val rendererInfo = buildLayerModel(
                this,
                layer.boundingBox,
                outputResolution,
                mvpMatrixBuilder,
                textureMatrixBuilder,
                index,
                layerTimingInfo,
                layer.animations,
                opacity = layer.opacity
            )
            return SceneLayer.StaticBitmapLayer(
                layer.bitmap,
                masks,
                rendererInfo
            )
        }
    }

    /**
     * The resulting node keeps only the GIF path, the renderer info and the masks; the GIF's own
     * bounding box shapes the texture matrix and its flip mode is forwarded.
     */
    internal class GifLayerBuilder(
        val gifLayerData: ImageLayer,
        val outputResolution: Size,
        val index: Int,
        val groupTimingOffset: LayerTimingInfo,
        val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
        gifDecoderFactory: GifDecoderFactory
    ) : LayerComposer() {
        override fun build(): SceneLayer {
            val mvpMatrixBuilder = createLayerInfo(gifLayerData, outputResolution)
            val textureMatrixBuilder = TextureMatrixBuilder(
                boundingBox = gifLayerData.boundingBox,
                mediaBoundingBox = gifLayerData.gifBoundingBox,
                animationTimingInfo = gifLayerData.animations.timing
            )

            val layerTimingInfo = gifLayerData.layerTimingInfo.merge(groupTimingOffset)
            val rendererInfo = buildLayerModel(
                this,
                gifLayerData.boundingBox,
                outputResolution,
                mvpMatrixBuilder,
                textureMatrixBuilder,
                index,
                layerTimingInfo,
                gifLayerData.animations,
                flipMode = gifLayerData.flipMode,
                opacity = gifLayerData.opacity
            )

            val masks = gifLayerData.luminance.map { mask -> LayerFactory.createAlphaMask(mask, videoMetadataExtractorFactory) }
            return SceneLayer.GifLayer(
                path = gifLayerData.path,
                rendererInfo = rendererInfo,
                luminance = masks,
            )
        }
    }

    /**
     * Builds a nested group whose children are composed against the group's own size rather than
     * the output size.
     */
    internal class PrecompLayerBuilder(
        val layer: GroupLayer,
        val outputResolution: Size,
        val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
        audioMetadataExtractor: AudioExtractor,
        gifDecoderFactory: GifDecoderFactory,
        val index: Int,
        val groupTimingOffset: LayerTimingInfo
    ) : LayerComposer() {
        /**
         * toInt drops the fraction, so a 99.7-wide box gives 99. buildLayerModel instead rounds
         * the same box, and this truncated size is both the children's output resolution and the
         * size stored on the group node.
         */
        val size = Size(
            layer.boundingBox.width.toInt(),
            layer.boundingBox.height.toInt()
        )
        /**
         * Created in the constructor, so any video files inside the group are opened as soon as
         * this composer exists. The group's merged timing becomes the children's offset, so
         * offsets build up through each level of nesting.
         */
        val children: List<LayerComposer> = LayerFactory.createLayers(
            size,
            layer.layers,
            videoMetadataExtractorFactory,
            audioMetadataExtractor,
            gifDecoderFactory,
            layer.layerTimingInfo.merge(groupTimingOffset)
        )

        override fun build(): SceneLayer {
            // Only animation timing is given, with no bounding boxes, unlike the image, GIF, video
            // and Lottie builders.
            val textureMatrixBuilder = TextureMatrixBuilder(
                animationTimingInfo = layer.animations.timing
            )
            val mvpMatrixBuilder = createLayerInfo(layer, outputResolution)

            // Children are built before the group's own renderer info. Their indexes are positions
            // within this group and start again from zero.
            val layers = children.map { it.build() }
            val masks = layer.luminance.map { LayerFactory.createAlphaMask(it, videoMetadataExtractorFactory) }

            val layerTimingInfo = layer.layerTimingInfo.merge(groupTimingOffset)
            // The group builder is the only one that sets isMasked to true, and it does so even
            // when luminance is empty.
            val rendererInfo = buildLayerModel(
                this,
                layer.boundingBox,
                outputResolution,
                mvpMatrixBuilder,
                textureMatrixBuilder,
                index,
                layerTimingInfo,
                layer.animations,
                opacity = layer.opacity,
                isMasked = true
            )
            return SceneLayer.GroupLayer(layers, masks, rendererInfo, size)
        }
    }

    /**
     * Receives an already opened VideoInfo and an optional audio file Uri from createLayers; build
     * wires them into a VideoClip and rewinds the video extractor.
     */
    internal class VideoLayerBuilder(
        val videoLayerData: VideoLayerData,
        val outputResolution: Size,
        val extractedVideo: VideoInfo,
        val audioUri: Uri?,
        val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
        val audioExtractorFactory: AudioExtractor,
        val index: Int,
        val groupTimingOffset: LayerTimingInfo
    ) : LayerComposer() {
        /**
         * Computed once at construction. Without trim info the whole clip plays, from 0 to the
         * extracted duration in microseconds, and the same range is used for the clip and for the
         * seek below.
         */
        val trimRange: TrimInfo = videoLayerData.trimInfo ?: TrimInfo(
            0L,
            extractedVideo.durationUs
        )

        override fun build(): SceneLayer {
            val mvpMatrixBuilder = createLayerInfo(videoLayerData, outputResolution)
            // This builder alone passes rotation, taken from the extracted video metadata.
            val textureMatrixBuilder = TextureMatrixBuilder(
                rotation = extractedVideo.rotation,
                boundingBox = videoLayerData.boundingBox,
                mediaBoundingBox = videoLayerData.mediaBoundingBox,
                animationTimingInfo = videoLayerData.animations.timing
            )
            // Size of the media box inside the layer, which is separate from
            // extractedVideo.resolution; both are passed to VideoLayer.
            val resolution = common.model.Size(
                MathUtils.roundToInt(videoLayerData.mediaBoundingBox.width),
                MathUtils.roundToInt(videoLayerData.mediaBoundingBox.height)
            )

            // Audio is skipped only when volume is exactly 0.0 or there is no audio Uri. Any other
            // volume, however small, opens a new audio track on every build call.
            val videoSource = if (videoLayerData.volume == 0.0 || audioUri == null) {
                null
            } else {
                val audioTrack = audioExtractorFactory.openAudioTrack(audioUri)
                VideoSource(
                    audioTrack.extractor,
                    audioTrack.trackIndex,
                    volume = videoLayerData.volume
                )
            }

            // The clip stores the merged timing, and rendererInfo below reads it back from
            // clip.layerTimingInfo, so both hold the same value.
            val clip = VideoClip(
                extractedVideo.format,
                extractedVideo.extractor,
                extractedVideo.frameRate,
                videoSource,
                trimRange,
                videoLayerData.isBackgroundRemoved,
                layerTimingInfo = videoLayerData.layerTimingInfo.merge(groupTimingOffset),
                playbackRate = videoLayerData.playbackRate
            )
            // Rewind the video track to the start of the trimmed range
            extractedVideo.extractor.mediaExtractor.selectTrack(extractedVideo.frameRate)
            // Clears the wrapper's seek count, seeking flag and timestamp so they match the new
            // position; otherwise they would keep values left by earlier reads of the same
            // extractor.
            extractedVideo.extractor.seekCount = 0
            // SEEK_TO_PREVIOUS_SYNC lands on the sync frame at or before startUs, so decoding can
            // begin slightly before the trim start.
            extractedVideo.extractor.mediaExtractor.seekTo(trimRange.startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            extractedVideo.extractor.isSeeking = false
            extractedVideo.extractor.timestamp = 0L

            val luminance = videoLayerData.luminance.map { mask -> LayerFactory.createAlphaMask(mask, videoMetadataExtractorFactory) }
            val rendererInfo = buildLayerModel(
                this,
                videoLayerData.boundingBox,
                outputResolution,
                mvpMatrixBuilder,
                textureMatrixBuilder,
                index,
                clip.layerTimingInfo,
                videoLayerData.animations,
                flipMode = videoLayerData.flipMode,
                opacity = videoLayerData.opacity,
                filter = videoLayerData.filter
            )

            return SceneLayer.VideoLayer(
                clip,
                extractedVideo.resolution,
                resolution,
                luminance,
                rendererInfo,
                videoLayerData.isLocalForLogging
            )
        }
    }

    /**
     * The node has no bitmap and no masks; what it shows comes only from the color passed into
     * RendererInfo.
     */
    internal class SolidLayerBuilder(
        val layer: ColorLayer,
        val outputResolution: Size,
        val index: Int,
        val groupTimingOffset: LayerTimingInfo
    ) : LayerComposer() {
        override fun build(): SceneLayer {
            val textureMatrixBuilder = TextureMatrixBuilder(
                animationTimingInfo = layer.animations.timing
            )

            val mvpMatrixBuilder = createLayerInfo(layer, outputResolution)

            val layerTimingInfo = layer.layerTimingInfo.merge(groupTimingOffset)
            val rendererInfo = buildLayerModel(
                this,
                layer.boundingBox,
                outputResolution,
                mvpMatrixBuilder,
                textureMatrixBuilder,
                index,
                layerTimingInfo,
                layer.animations,
                opacity = layer.opacity,
                color = layer.color
            )
            return SceneLayer.StaticBitmapLayer(
                null,
                emptyList(),
                rendererInfo
            )
        }
    }

    internal class LottieLayerBuilder(
        val lottieLayerData: LottieLayerData,
        val outputResolution: Size,
        val index: Int,
        val groupTimingOffset: LayerTimingInfo,
        val videoMetadataExtractorFactory: VideoMetadataExtractorFactory
    ) : LayerComposer() {
        /**
         * Runs once when the composer is constructed inside createLayers, before any build call.
         */
        init {
            lottieLayerData.composition.b()
        }

        override fun build(): SceneLayer {
            val mvpMatrixBuilder = createLayerInfo(lottieLayerData, outputResolution)
            val textureMatrixBuilder = TextureMatrixBuilder(
                boundingBox = lottieLayerData.boundingBox,
                mediaBoundingBox = lottieLayerData.mediaBoundingBox,
                animationTimingInfo = lottieLayerData.animations.timing
            )

            // Reads layerTimingInfo2 and opacity2, unlike the other builders, which read
            // layerTimingInfo and opacity.
            val layerTimingInfo = lottieLayerData.layerTimingInfo2.merge(groupTimingOffset)
            val rendererInfo = buildLayerModel(
                this,
                lottieLayerData.boundingBox,
                outputResolution,
                mvpMatrixBuilder,
                textureMatrixBuilder,
                index,
                layerTimingInfo,
                lottieLayerData.animations,
                flipMode = lottieLayerData.flipMode,
                opacity = lottieLayerData.opacity2
            )

            val masks = lottieLayerData.luminance.map { LayerFactory.createAlphaMask(it, videoMetadataExtractorFactory) }
            return SceneLayer.LottieLayer(
                composition = lottieLayerData.composition,
                rendererInfo = rendererInfo,
                luminance = masks
            )
        }
    }

    internal object LayerFactory {
        /**
         * Static masks wrap the bitmap directly. Video masks open their own extractor from the Uri
         * on every call and rewind it to 0 whatever startUs is, while startUs and durationUs are
         * carried on the mask unchanged.
         */
        fun createAlphaMask(alphaMask: Mask, videoMetadataExtractorFactory: VideoMetadataExtractorFactory): AlphaMask {
            return when (alphaMask) {
                is Mask.StaticMask -> {
                    AlphaMask.StaticBitmapMask(alphaMask.bitmap)
                }
                is Mask.VideoMask -> {
                    val uri = alphaMask.uri
                    val videoTrack = VideoInfoFactory.create(videoMetadataExtractorFactory, uri)
                    // Rewind the mask video to its beginning
                    videoTrack.extractor.mediaExtractor.selectTrack(videoTrack.frameRate)
                    // Resets the wrapper's seek count, seeking flag and timestamp together with
                    // the seek, the same way the video layer build does.
                    videoTrack.extractor.seekCount = 0
                    videoTrack.extractor.mediaExtractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                    videoTrack.extractor.isSeeking = false
                    videoTrack.extractor.timestamp = 0L
                    // Repackages the extracted info as a VideoTrack, with the duration in
                    // microseconds.
                    val videoTrack2 = with(videoTrack) {
                        VideoTrack(
                            videoFormat = format,
                            policy = extractor,
                            trackIndex = frameRate,
                            resolution = resolution,
                            duration = durationUs
                        )
                    }
                    AlphaMask.VideoMask(
                        video = videoTrack2,
                        startUs = alphaMask.startUs,
                        durationUs = alphaMask.durationUs
                    )
                }
            }
        }

        /**
         * Maps each Layer to a composer in list order, so index is the layer's position: the third
         * entry gets layerIndex 2. Video files are opened here when the composer is created, not
         * in build.
         */
        fun createLayers(
            outputResolution: Size,
            layersData: List<Layer>,
            videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
            audioMetadataExtractorFactory: AudioExtractor,
            gifDecoderFactory: GifDecoderFactory,
            groupTimingOffset: LayerTimingInfo
        ): ArrayList<LayerComposer> {
            // Sized to the input list, since there is exactly one composer for each layer.
            val layerTiming = ArrayList<LayerComposer>(layersData.size)
            for ((index, layer) in layersData.withIndex()) {
                // The type checks run top to bottom and the first matching branch wins, so a value
                // matching several types gets the earlier builder.
                layerTiming += when (layer) {
                    is StaticLayerData -> {
                        ImageLayerBuilder(
                            layer = layer,
                            outputResolution = outputResolution,
                            index = index,
                            groupTimingOffset = groupTimingOffset,
                            videoMetadataExtractorFactory = videoMetadataExtractorFactory
                        )
                    }
                    is VideoLayerData -> {
                        // MultiResource keeps separate video and audio paths. SingleResource
                        // reuses the video path for audio only when the extracted info reports a
                        // non-null bitrate; otherwise the layer gets no audio.
                        val (extractedVideo, audioUri) = when (val res = layer.resource) {
                            is Resource2.MultiResource -> {
                                val videoFile = Uri.fromFile(File(res.videoUri))
                                val videoTrack = VideoInfoFactory.create(videoMetadataExtractorFactory, videoFile)
                                videoTrack to res.audioUri
                            }
                            is Resource2.SingleResource -> {
                                val videoFile = Uri.fromFile(File(res.uri))
                                val videoTrack = VideoInfoFactory.create(videoMetadataExtractorFactory, videoFile)
                                videoTrack to (res.uri.takeIf { videoTrack.bitrate != null })
                            }
                        }
                        VideoLayerBuilder(
                            videoLayerData = layer,
                            outputResolution = outputResolution,
                            extractedVideo = extractedVideo,
                            audioUri = audioUri?.let { Uri.fromFile(File(it)) },
                            videoMetadataExtractorFactory = videoMetadataExtractorFactory,
                            audioExtractorFactory = audioMetadataExtractorFactory,
                            index = index,
                            groupTimingOffset = groupTimingOffset
                        )
                    }
                    is ImageLayer -> {
                        GifLayerBuilder(
                            gifLayerData = layer,
                            outputResolution = outputResolution,
                            index = index,
                            groupTimingOffset = groupTimingOffset,
                            videoMetadataExtractorFactory = videoMetadataExtractorFactory,
                            gifDecoderFactory = gifDecoderFactory
                        )
                    }
                    is LottieLayerData -> {
                        LottieLayerBuilder(
                            lottieLayerData = layer,
                            outputResolution = outputResolution,
                            index = index,
                            groupTimingOffset = groupTimingOffset,
                            videoMetadataExtractorFactory = videoMetadataExtractorFactory,
                        )
                    }
                    is ColorLayer -> {
                        SolidLayerBuilder(
                            layer = layer,
                            outputResolution = outputResolution,
                            index = index,
                            groupTimingOffset = groupTimingOffset
                        )
                    }
                    is GroupLayer -> {
                        PrecompLayerBuilder(
                            layer = layer,
                            gifDecoderFactory = gifDecoderFactory,
                            videoMetadataExtractorFactory = videoMetadataExtractorFactory,
                            outputResolution = outputResolution,
                            index = index,
                            audioMetadataExtractor = audioMetadataExtractorFactory,
                            groupTimingOffset = groupTimingOffset
                        )
                    }
                }
            }
            return layerTiming
        }
    }
}
