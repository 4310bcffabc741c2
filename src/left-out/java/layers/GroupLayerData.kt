/*
 * Bundles child Layer values with the group's own opacity, alpha masks, animations, timing and
 * bounding box.
 */
package layers

import app.animation.AnimationSet
import app.video.model.LayerTimingInfo
import app.video.render.BoundingBox

data class GroupLayerData(
    val layers: List<Layer>,
    val opacity: Double,
    val alphaMask: ArrayList<AlphaMaskVideo>,
    override val boundingBox: BoundingBox,
    val animationsInfo: AnimationSet,
    val layerTimingInfo: LayerTimingInfo
) : Layer()
