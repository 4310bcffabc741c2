/*
 * Turns scene layers into a tree of render layers, built once in the constructor. While building,
 * it collects the decoding work those layers need: video tracks and video masks go into
 * playbackItems, file layers into bitmapLayers, and Lottie compositions into videoLayers. Each
 * entry carries a texture id or a setter that feeds frames back into its render layer. A layer's
 * masks become either standalone mask renderers or, when LayerUtils reports it as video-masked,
 * alpha-mask passes in an effect chain, never both. close() closes each layer in the top-level
 * list.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import gl.render.BoundTexture
import app.render.AlphaMaskPass
import app.render.BlurEffect
import app.render.EffectChain
import app.render.ElementPositioner
import app.render.GroupLayerRenderer
import app.render.ImageLayerRenderer
import app.render.Layer
import app.render.LayerRenderer
import app.render.MaskRenderer
import app.render.TextureMaskRenderer
import app.render.TextureSource
import app.render.VideoLayer
import app.render.VideoLayerRenderer
import app.render.VideoRenderer
import app.scene.AlphaMask
import app.scene.LayerUtils
import app.scene.RendererInfo
import app.scene.SceneLayer
import app.shader.BlurUniform
import app.shader.ClarityUniforms
import app.shader.EffectShader
import app.shader.FloatUniform
import app.shader.SaturationUniform
import app.shader.TintUniforms
import app.shader.UnsharpMaskUniforms
import app.shader.VignetteUniforms
import app.shader.XproUniforms
import app.video.model.LayerTimingInfo
import app.video.model.TrimInfo
import app.video.model.merge
import common.model.Size
import java.io.Closeable
import kotlin.math.min

/**
 * Builds and holds the render [Layer]s for a list of [SceneLayer]s.
 */
class LayerComposition(
  layers: ArrayList<SceneLayer>,
  val durationUs: Long,
  val sizeLimit: Int,
  program: VideoRenderer
) : Closeable {

  /**
   * An unbound reference, so each layer gets its own positioner from the shared program and that
   * layer's renderer info.
   */
  val elementPositionerBuilder: (VideoRenderer, RendererInfo) -> ElementPositioner =
    VideoRenderer::elementPositioner
  /**
   * Gets one entry per video layer and one per video alpha mask built by createLayer, including
   * those inside groups.
   */
  val playbackItems = ArrayList<DecodableVideoLayer>()
  /**
   * Gets one entry per FileLayer, wired to that layer's setBitmap.
   */
  val bitmapLayers = ArrayList<DecodableGifLayer>()
  /**
   * Gets one entry per LottieLayer, holding its composition, frame setter and timing.
   */
  val videoLayers = ArrayList<LayerConfig>()
  val layers: ArrayList<Layer>

  /**
   * The side lists are declared above this block, so they are initialized before createLayers
   * appends to them; moving them below would make this throw a NullPointerException.
   */
  init {
    this.layers = createLayers(program, layers)
  }

  override fun close() {
    layers.forEach(Layer::close)
  }

  /**
   * Gives standalone mask renderers only to layers that are not video-masked. Video-masked layers
   * get their masks from buildMask instead, so each mask, and any playback item it adds, is
   * created once. An empty alphaMask gives an empty list.
   */
  fun convertLayers(sceneLayer: SceneLayer): List<MaskRenderer> {
    return if (LayerUtils.isVideoMasked(sceneLayer)) {
      listOf()
    } else {
      sceneLayer.alphaMask.map { mask ->
        createLayer(mask, sceneLayer.rendererInfo, sceneLayer.rendererInfo.targetResolution)
      }
    }
  }

  /**
   * For video-masked layers, builds a chain of an optional blur followed by one AlphaMaskPass per
   * mask, all at the target resolution; otherwise it returns null. For example, blur enabled with
   * two masks gives [BlurEffect, pass, pass].
   */
  fun buildMask(sceneLayer: SceneLayer): EffectChain? {
    val rendererInfo = sceneLayer.rendererInfo
    return if (LayerUtils.isVideoMasked(sceneLayer)) {
      EffectChain(
          sceneLayer
              .alphaMask
              .map { mask ->
                AlphaMaskPass(
                    createLayer(
                        mask,
                        rendererInfo,
                        rendererInfo.targetResolution
                    ),
                    rendererInfo.targetResolution
                )
              }
              .let { rest ->
                val blur = takeIf { rendererInfo.blur.enabled }
                    ?.run { BlurEffect(rendererInfo.targetResolution) }
                // The blur, if enabled, goes ahead of every mask pass.
                listOfNotNull(blur) + rest
              }
              .also { if (it.isEmpty()) return null },
          rendererInfo.targetResolution
      )
    } else {
      null
    }
  }

  /**
   * Builds the renderer for one alpha mask. A static bitmap becomes a bound texture. A video mask
   * becomes a TextureMaskRenderer and also adds a playbackItems entry that decodes into its
   * texture, so each call adds decode work.
   */
  fun createLayer(
    alphaMask: AlphaMask,
    rendererInfo: RendererInfo,
    size: Size
  ): MaskRenderer {
    return when (alphaMask) {
      is AlphaMask.StaticBitmapMask -> {
        // When the renderer info is flipped, the bitmap is mirrored vertically about its centre
        // into a new filtered copy; otherwise the original bitmap is used unchanged.
        val bitmap =
          if (rendererInfo.flipped) {
            val matrix = Matrix().apply {
              postScale(
                  1f, -1f,
                  alphaMask.bitmap.width / 2f, alphaMask.bitmap.height / 2f
              )
            }
            Bitmap.createBitmap(
                alphaMask.bitmap, 0, 0,
                alphaMask.bitmap.width, alphaMask.bitmap.height,
                matrix, true
            )
          } else {
            alphaMask.bitmap
          }
        TextureSource(BoundTexture.of(bitmap))
      }
      is AlphaMask.VideoMask -> {

        val videoTrack = alphaMask.data
        val durationUs = alphaMask.durationUs
        val startUs = alphaMask.startUs

        val resolution = videoTrack.resolution
        // This is the video's height-to-width ratio divided by the target's. For example, a
        // 1080x1920 video in a 1080x1080 target gives 1.78, so the horizontal factor stays 1 and
        // the vertical factor becomes 0.5625.
        val scaleFactor =
          (resolution.height.toFloat() / resolution.width) / (size.height.toFloat() / size.width)
        val horizontalScaleFactor = min(1f, scaleFactor)
        val verticalScaleFactor = min(1f, 1f / scaleFactor)
        // A column-major 4x4 matrix that scales by the two factors and translates by half the
        // leftover space to centre the result. For example, a vertical factor of 0.5625 gives an
        // offset of 0.21875.
        val matrix = floatArrayOf(
            horizontalScaleFactor, 0f, 0f, 0f,
            0f, verticalScaleFactor, 0f, 0f,
            0f, 0f, 1f, 0f,
            (1f - horizontalScaleFactor) / 2f,
            (1f - verticalScaleFactor) / 2f,
            0f,
            1f
        );

        val renderer = TextureMaskRenderer(
            outputResolution = resolution,
            layerTiming = LayerTimingInfo(durationUs = durationUs, layerStartUs = startUs),
            matrix = matrix
        )
        val videoTrackDurationUs = videoTrack.durationUs
        // The mask track plays once over the mask's duration: the trim covers the whole track, and
        // playbackRate stretches it to fit, so a 4 s track on a 2 s mask plays at 2.0.
        // videoDurationUs uses the composition's duration, not the local durationUs that shadows
        // it.
        playbackItems += DecodableVideoLayer(
            textureId = renderer.textureId,
            inFormat = videoTrack.videoFormat,
            mediaExtractor = videoTrack.mediaExtractor,
            mediaTrackIndex = videoTrack.trackIndex,
            trimInfo = TrimInfo(startUs = 0L, endUs = videoTrackDurationUs),
            inResolution = resolution,
            outResolution = rendererInfo.outputResolution,
            videoDurationUs = this.durationUs,
            timingInfo = rendererInfo.timing.merge(LayerTimingInfo(durationUs, startUs)),
            trimmed = false,
            // playbackRate controls the speed of the video mask
            playbackRate = videoTrackDurationUs.toDouble() / durationUs,
            loopCount = 1,
        )
        @Suppress("RemoveExplicitTypeArguments")
        renderer
      }
    }
  }

  /**
   * Maps each scene layer, in order, to exactly one render layer, so the result matches the input
   * in size and order. Every branch takes its masks from convertLayers and its effect chain from
   * buildMask.
   */
  fun createLayers(
    program: VideoRenderer,
    sceneLayers: List<SceneLayer>
  ): ArrayList<Layer> {
    val layers = ArrayList<Layer>(sceneLayers.size)
    for (sceneLayer in sceneLayers) {
      val layer: Layer = when (sceneLayer) {
        is SceneLayer.StaticBitmapLayer -> {
          // A static image is nothing more than a quad with a static texture. There is no need here to
          // create a VideoDecoder, as we don't expect any new frames.
          val bitmap = sceneLayer.bitmap
          val rendererInfo = sceneLayer.rendererInfo
          // A null bitmap gives a renderer with no output texture.
          LayerRenderer(
              outputTexture = bitmap?.let(BoundTexture::of),
              maskRenderers = convertLayers(sceneLayer),
              outputSize = rendererInfo.outputResolution,
              positioner = elementPositionerBuilder(program, rendererInfo),
              timingInfo = rendererInfo.timing,
              effectChain = buildMask(sceneLayer)
          )
        }
        is SceneLayer.FileLayer -> {
          val rendererInfo = sceneLayer.rendererInfo
          val layerRenderer = ImageLayerRenderer(
              outputSize = rendererInfo.outputResolution,
              positioner = elementPositionerBuilder(program, rendererInfo),
              timingInfo = rendererInfo.timing,
              masks = convertLayers(sceneLayer),
              effectChain = buildMask(sceneLayer)
          )
          // The decodable layer holds this renderer's setBitmap, so decoded images are pushed
          // straight into it.
          bitmapLayers += DecodableGifLayer(
              sceneLayer,
              layerRenderer::setBitmap
          )
          @Suppress("RemoveExplicitTypeArguments")
          layerRenderer
        }

        is SceneLayer.LottieLayer -> {
          val rendererInfo = sceneLayer.rendererInfo
          val layerRenderer = VideoLayer(
              outputSize = rendererInfo.outputResolution,
              positioner = elementPositionerBuilder(program, rendererInfo),
              timingInfo = rendererInfo.timing,
              masks = convertLayers(sceneLayer),
              effectChain = buildMask(sceneLayer)
          )
          // Lottie frames reach the VideoLayer through setFrame, using the same timing the
          // renderer uses.
          videoLayers += LayerConfig(
              composition = sceneLayer.composition,
              setFrame = layerRenderer::setBitmap,
              layerTimingInfo = rendererInfo.timing
          )
          @Suppress("RemoveExplicitTypeArguments")
          layerRenderer
        }

        is SceneLayer.VideoLayer -> {
          val clip = sceneLayer.videoData
          val inputResolution = sceneLayer.videoInputResolution
          val rendererInfo = sceneLayer.rendererInfo

          val layer = VideoLayerRenderer(
              outputCoded = rendererInfo.targetResolution,
              inputCoded = inputResolution,
              outputDesigned = rendererInfo.outputResolution,
              masks = convertLayers(sceneLayer),

              // Looks up the filter uniforms of the compiled filter program.
              shader = run {
                // Reads filterProgram's value and casts it to VertexProgram, which throws for any
                // other type. The GLES calls need a current GL context on this thread, and a
                // uniform name missing from the program gets location -1.
                val programId = (program.filterProgram.value as VideoRenderer.VertexProgram).program.id
                EffectShader(
                    BlurUniform(GLES20.glGetUniformLocation(programId, "blurRadius")),
                    UnsharpMaskUniforms(
                        GLES20.glGetUniformLocation(programId, "unsharpMaskBlurredTexture"),
                        GLES20.glGetUniformLocation(programId, "unsharpMaskStrength")
                    ),
                    TintUniforms(
                        GLES20.glGetUniformLocation(programId, "tintHue"),
                        GLES20.glGetUniformLocation(programId, "tintIntensity")
                    ),
                    FloatUniform(GLES20.glGetUniformLocation(programId, "brightnessValue"), 2.0f),
                    FloatUniform(GLES20.glGetUniformLocation(programId, "contrastValue"), 1.66f),
                    SaturationUniform(GLES20.glGetUniformLocation(programId, "saturationValue")),
                    XproUniforms(
                        GLES20.glGetUniformLocation(programId, "xproTexture"),
                        GLES20.glGetUniformLocation(programId, "xproStrength")
                    ),
                    VignetteUniforms(
                        GLES20.glGetUniformLocation(programId, "vignetteStrength"),
                        GLES20.glGetUniformLocation(programId, "vignetteCenter"),
                        GLES20.glGetUniformLocation(programId, "vignetteScale"),
                        GLES20.glGetUniformLocation(programId, "vignetteMinRadius"),
                        GLES20.glGetUniformLocation(programId, "vignetteMaxRadius")
                    ),
                    FloatUniform(GLES20.glGetUniformLocation(programId, "highlightsValue"), 1.0f),
                    FloatUniform(GLES20.glGetUniformLocation(programId, "warmthValue"), 10.0f),
                    FloatUniform(GLES20.glGetUniformLocation(programId, "vibranceValue"), 1.0f),
                    FloatUniform(GLES20.glGetUniformLocation(programId, "shadowsValue"), 1.0f),
                    FloatUniform(GLES20.glGetUniformLocation(programId, "fadeValue"), 4.0f),
                    ClarityUniforms(
                        GLES20.glGetUniformLocation(programId, "clarityMaskBlurredTexture"),
                        GLES20.glGetUniformLocation(programId, "clarityValue")
                    )
                )
              },
              filter = rendererInfo.filter,
              positioner = elementPositionerBuilder(program, rendererInfo),
              debugTrimmed = clip.trimmed,
              timingInfo = rendererInfo.timing,
              effectChain = buildMask(sceneLayer),
          )
          // Unlike a mask, a video layer keeps its clip's own trim and playback rate, outputs at
          // the design resolution, and passes a null loopCount.
          playbackItems += DecodableVideoLayer(
              textureId = layer.textureId,
              inFormat = clip.videoFormat,
              mediaExtractor = clip.mediaExtractor,
              mediaTrackIndex = clip.trackIndex,
              trimInfo = clip.trimInfo,
              inResolution = inputResolution,
              outResolution = sceneLayer.designResolution,
              videoDurationUs = durationUs, // output duration
              timingInfo = rendererInfo.timing,
              trimmed = sceneLayer.trimmed,
              playbackRate = clip.playbackRate,
              loopCount = null,
          )
          layer
        }

        is SceneLayer.GroupLayer -> {
          // Child layers are built recursively with the same program.
          val rendererInfo = sceneLayer.rendererInfo
          // Children are built recursively with the same program, so their decode work lands in
          // the same side lists as top-level layers.
          GroupLayerRenderer(
              elementPositionerBuilder(program, rendererInfo),
              sceneLayer.size,
              createLayers(program, sceneLayer.layers),
              convertLayers(sceneLayer),
              rendererInfo.timing,
              buildMask(sceneLayer)
          )
        }
      }
      layers.add(layer)
    }
    return layers
  }
}
