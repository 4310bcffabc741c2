/*
 * Describes a video layer as a Layer subtype, holding its media source, placement boxes, opacity,
 * optional filter and trim, volume, playback rate, flip mode, background-removal flag, animations
 * and timing.
 */
package layers

import app.animation.AnimationSet
import app.render.Mask
import app.scene.FlipMode
import app.video.model.LayerTimingInfo
import app.video.model.Scope
import app.video.model.TrimInfo
import app.video.render.BoundingBox
import app.video.render.ImageBox
import filter.Filter

/**
 * Scope is the only field with a default (DOCUMENT_SCOPE), so callers may leave it out;
 * durationUs, trimInfo and filter may be null, and alphaMask is a mutable ArrayList rather than a
 * read-only List.
 */
internal data class VideoLayerData(
    val resource: VideoResource,
    override val boundingBox: BoundingBox,
    val imageBox: ImageBox,
    val opacity: Double,
    val filter: Filter?,
    val alphaMask: ArrayList<Mask>,
    val trimInfo: TrimInfo?,
    val volume: Double,
    val animationsInfo: AnimationSet,
    val scope: Scope = Scope.DOCUMENT_SCOPE,
    val durationUs: Long?,
    val flipMode: FlipMode,
    val isBackgroundRemoved: Boolean,
    val layerTimingInfo: LayerTimingInfo,
    val playbackRate: Double,
    internal val isLocalForLogging: Boolean
) : Layer()
