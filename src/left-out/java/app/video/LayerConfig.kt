/*
 * Bundles a Lottie composition, its frame setter and timing info as read-only properties.
 */
package app.video

import app.video.model.LayerTimingInfo
import com.airbnb.lottie.LottieComposition

class LayerConfig internal constructor(
    val composition: LottieComposition,
    val setCurrentGifFrame: ImageFrameSetter,
    val layerTimingInfo: LayerTimingInfo
)
