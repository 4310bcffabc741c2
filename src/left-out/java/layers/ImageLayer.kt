/*
 * Describes an image layer: file path, placement boxes, flip mode, timing and masks.
 */
package layers

import app.animation.AnimationSet
import app.scene.FlipMode
import app.video.model.LayerTimingInfo
import app.video.render.BoundingBox
import app.video.render.ImageBox

/**
 * A plain class rather than a data class, so equality compares references, not field values.
 */
class ImageLayer(
    val path: String,
    override val boundingBox: BoundingBox,
    val imageBox: ImageBox,
    val opacity: Double,
    val animationsInfo: AnimationSet,
    id: String,
    val flipMode: FlipMode,
    val layerTimingInfo: LayerTimingInfo,
    val alphaMask: ArrayList<AlphaMaskVideo>
) : Layer()
