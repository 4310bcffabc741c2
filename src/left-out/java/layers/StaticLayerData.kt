/*
 * Describes a layer drawn from one bitmap, carrying its opacity, optional image box, alpha masks,
 * animations and timing, and supplying the bounding box that Layer declares.
 */
package layers

import android.graphics.Bitmap
import app.animation.AnimationSet
import app.render.Mask
import app.video.model.LayerTimingInfo
import app.video.render.BoundingBox
import app.video.render.ImageBox

internal data class StaticLayerData(
    val bitmap: Bitmap,
    val opacity: Double,
    val imageBox: ImageBox?,
    val alphaMask: List<Mask>,
    override val boundingBox: BoundingBox,
    val animationsInfo: AnimationSet,
    val layerTimingInfo: LayerTimingInfo
) : Layer()
