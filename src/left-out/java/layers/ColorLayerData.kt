/*
 * Holds a solid-color layer with opacity, animations and timing, and supplies the bounding box
 * Layer requires.
 */
package layers

import app.animation.AnimationSet
import app.video.model.LayerTimingInfo
import app.video.render.BoundingBox

data class ColorLayerData(
    val color: Int,
    val opacity: Double,
    override val boundingBox: BoundingBox,
    val animationsInfo: AnimationSet,
    val layerTimingInfo: LayerTimingInfo
) : Layer()
