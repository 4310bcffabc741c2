/*
 * Turns each layer description of a production into an RxJava stream of render-ready layer data,
 * choosing the path by LayerInfo subtype. Group layers recurse: their children go one by one
 * through GroupChildLayerMapper, are collected into a list, and GroupLayerMapper combines them.
 * Static and video layers look up bitmaps in the sprite map and put an optional sprite mask ahead
 * of the extra masks passed in. Video layers also load video data sized to their media box. The
 * companion holds the plain conversions from layer fields to bounds, image box, animation set and
 * flip mode, and it assembles VideoLayerData.
 */
package app.feature

import app.animation.AnimationSet
import app.common.ColorParser
import app.media4.ErrorReporter
import app.render.Mask
import app.rx.asObservable
import app.scene.FlipMode
import app.video.data.AudioRepository
import app.video.data.LottieRecolorer
import app.video.data.VideoDataRepository
import app.video.model.VideoFile
import app.video.render.BoundingBox
import app.video.render.ImageBox
import common.model.Size
import io.reactivex.rxjava3.core.Observable
import layers.ColorLayerData
import layers.LayerInfo
import app.video.model.Scope
import layers.SpriteMap
import layers.StaticLayerData
import layers.VideoLayerData

/**
 * Maps layer descriptions of a production to streams of renderable layers.
 */
class ExportSceneBuilder(
  val videoDataRepository: VideoDataRepository,
  val audioRepository: AudioRepository,
  val lottieRecolorer: LottieRecolorer
) {

  fun createLayerObservable(
    layerInfo: LayerInfo,
    videoFiles: ArrayList<VideoFile>,
    spriteMap: SpriteMap?,
    extraLayers: List<Mask>,
    isBackgroundRemoved: Boolean
  ): Observable<*> {
    return when (layerInfo) {
      is LayerInfo.GroupLayerInfo -> {
        // concatMap keeps children in their original order, so the list given to GroupLayerMapper
        // matches layerInfo.layers; the 2 is the prefetch count from upstream.
        Observable.fromIterable(layerInfo.layers)
          .concatMap(
            GroupChildLayerMapper(this, videoFiles, spriteMap, isBackgroundRemoved),
            2
          )
          .toList()
          .flatMapObservable(GroupLayerMapper(layerInfo, this, extraLayers, spriteMap))
      }
      is LayerInfo.ColorLayerInfo -> {
        // Colors that cannot be parsed fall back to 0.
        ColorLayerData(
          ColorParser.parseColor(layerInfo.color) ?: 0,
          layerInfo.opacity,
          toBounds(layerInfo),
          toAnimationSet(layerInfo),
          layerInfo.layerTimingInfo
        ).asObservable()
      }
      is LayerInfo.StaticLayerInfo -> {
        // A static layer with no sprite map is reported rather than thrown, and the layer is
        // dropped by returning an empty stream.
        if (spriteMap == null) {
          ErrorReporter.report(
            IllegalStateException("spriteMap shouldn't be null if at least one static layer exists")
          )
          return Observable.empty<Any>()
        }
        // staticLayer becomes null when the sprite has no bitmap in the map.
        val bitmap = spriteMap.getBitmap(layerInfo.sprite)
        val staticLayer = if (bitmap != null) {
          val bounds = toBounds(layerInfo)
          val imageBox = layerInfo.mediaBox?.let { toGeometry(it) }
          val mask = layerInfo.mask
            ?.let { sprite -> spriteMap.getBitmap(sprite) }
            ?.let { Mask.StaticMask(it) }
          // The sprite mask, if present, comes first and the extra masks follow; for example, one
          // mask sprite plus two extra layers gives three masks.
          val masks = listOfNotNull(mask) + extraLayers
          StaticLayerData(
            bitmap,
            layerInfo.opacity,
            imageBox,
            masks,
            bounds,
            toAnimationSet(layerInfo),
            layerInfo.layerTimingInfo
          )
        } else {
          null
        }
        staticLayer.asObservable()
      }
      is LayerInfo.VideoLayerInfo -> {
        // Unlike static layers, a missing sprite map here only means the layer has no mask.
        val mask = layerInfo.mask
          ?.let { sprite -> spriteMap?.getBitmap(sprite) }
          ?.let { Mask.StaticMask(it) }
        val masks = listOfNotNull(mask) + extraLayers
        // first throws NoSuchElementException when no video file has a matching id.
        val videoFile = videoFiles.first { it.videoRef.id == layerInfo.videoId }
        val mediaBox = layerInfo.mediaBox
        // The media box size is truncated to Int, so a 640.7 by 360.2 box requests 640 by 360.
        videoDataRepository
          .getVideoData(videoFile, Size(mediaBox.width.toInt(), mediaBox.height.toInt()))
          .map(VideoLayerMapper(this, layerInfo, masks, isBackgroundRemoved))
          .toObservable()
      }
    }
  }

  companion object {
    fun createScene(
      scope: Scope,
      layerInfo: LayerInfo.VideoLayerInfo,
      trimEnd: Long?,
      isBackgroundRemoved: Boolean,
      extraLayers: List<Mask>,
      isDuplicate: Boolean,
      isLocal: Boolean
    ): VideoLayerData {
      val bounds: BoundingBox = toBounds(layerInfo)
      val imageBox: ImageBox = toGeometry(layerInfo.mediaBox)
      val animations: AnimationSet = toAnimationSet(layerInfo)

      // Duplicate layers get volume 0.0, and other layers keep their own volume.
      val volume = if (isDuplicate) 0.0 else layerInfo.volume

      // A missing playback rate defaults to 1.0.
      return VideoLayerData(
        scope,
        bounds,
        imageBox,
        layerInfo.opacity,
        layerInfo.filter,
        extraLayers,
        layerInfo.trim,
        volume,
        animations,
        trimEnd,
        getFlipMode(layerInfo),
        isBackgroundRemoved,
        layerInfo.layerTimingInfo,
        layerInfo.playbackRate ?: 1.0,
        isLocal
      )
    }

    /**
     * The combined case is checked first; otherwise flipY alone gives VERTICAL and flipX alone
     * gives HORIZONTAL.
     */
    fun getFlipMode(layerInfo: LayerInfo.VideoLayerInfo): FlipMode {
      val flipX = layerInfo.flipX
      val flipY = layerInfo.flipY
      return when {
        flipX && flipY -> FlipMode.VERTICAL_AND_HORIZONTAL
        flipY -> FlipMode.VERTICAL
        flipX -> FlipMode.HORIZONTAL
        else -> FlipMode.NONE
      }
    }

    /**
     * Copies position, size and rotation one to one.
     */
    fun toGeometry(bounds: BoundingBox): ImageBox {
      return ImageBox(
        bounds.left, bounds.top, bounds.width, bounds.height, bounds.rotation
      )
    }

    fun toBounds(layerInfo: LayerInfo): BoundingBox {
      return BoundingBox(
        layerInfo.left,
        layerInfo.top,
        layerInfo.width,
        layerInfo.height,
        layerInfo.rotation
      )
    }

    /**
     * An empty animation list maps to the shared AnimationSet.EMPTY, and transformOrigin is then
     * ignored.
     */
    fun toAnimationSet(layerInfo: LayerInfo): AnimationSet {
      return if (layerInfo.propertyAnimations.isEmpty()) {
        AnimationSet.EMPTY
      } else {
        AnimationSet(layerInfo.propertyAnimations, layerInfo.transformOrigin)
      }
    }
  }
}
