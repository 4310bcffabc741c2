/*
 * Wraps each Lottie layer config in a LazyLayer. Each built renderer draws its composition into
 * its own ARGB bitmap sized to the composition, then hands that bitmap to the layer after every
 * frame it renders. Closing the set releases only the renderers that were built.
 */
package app.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.airbnb.lottie.LottieDrawable
import java.io.Closeable

class LottieLayerSet(
    decodableLottieLayers: List<LayerConfig>
) : Closeable {

    val layers = decodableLottieLayers
        .mapTo(ArrayList()) { layer ->
            LazyLayer(
                layerTimingInfo = layer.layerTimingInfo,
                builder = {
                    LottieFrameRenderer(layer)
                }
            )
        }

    override fun close() {
        layers.forEach { it.release() }
    }

    class LottieFrameRenderer(
        val layer: LayerConfig
    ) : Closeable {

        var released: Boolean = false

        /**
         * Lottie reports duration in milliseconds, so this value is in microseconds, the same unit
         * as renderTimeUs.
         */
        val durationMs = layer.composition.duration * 1000L

        val composition = LottieDrawable().apply {
            setComposition(layer.composition)
        }
        val bitmap: Bitmap = composition.run { Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888) }
        val canvas = Canvas(bitmap)

        init {
            composition.setBounds(0, 0, canvas.width, canvas.height)
            renderFrame(0)
        }

        override fun close() {
            released = true
        }

        fun renderFrame(renderTimeUs: Long): Boolean {
            // After close, nothing is drawn and false is returned.
            if (released) return false

            // Progress wraps within one loop: for a 2000 ms composition, 2500000 us gives (500000
            // / 2000000) = 0.25.
            composition.setProgress((renderTimeUs % durationMs) / durationMs)
            bitmap.eraseColor(Color.TRANSPARENT)
            composition.draw(canvas)

            layer.setCurrentGifFrame(bitmap)
            return true
        }
    }
}
