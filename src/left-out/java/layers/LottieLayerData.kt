/*
 * Bundles a parsed Lottie composition with the placement boxes, opacity, animations, flip mode,
 * timing and alpha masks it is drawn with, as a data-class Layer subtype whose equals and copy
 * cover all eight properties.
 */
package layers

import com.airbnb.lottie.LottieComposition
import app.video.model.LayerTimingInfo
import app.video.render.BoundingBox
import app.video.render.ImageBox
import app.animation.AnimationSet
import app.scene.FlipMode

data class LottieLayerData(
    val composition: LottieComposition,
    override val boundingBox: BoundingBox,
    val imageBox: ImageBox,
    val opacity: Double,
    val animationsInfo: AnimationSet,
    val flipMode: FlipMode,
    val layerTimingInfo: LayerTimingInfo,
    val alphaMask: ArrayList<AlphaMaskVideo>,
) : Layer()
