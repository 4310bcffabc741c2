package app.scene

import android.graphics.Bitmap
import java.io.Closeable

/**
 * Wrapper for an alpha Mask, an alpha mask can restrict the parts of an element that
 * should be rendered on screen or not. This will restrict the alpha value of the final output.
 *
 * This sealed class wraps all the possible supported alpha mask types.
 */
sealed class AlphaMask : Closeable {
    /**
     * Closing recycles the bitmap, so it must not be drawn afterwards.
     */
    data class ComposableStaticMask(val bitmap: Bitmap) : AlphaMask() {
        override fun close() {
            bitmap.recycle()
        }
    }

    /**
     * Video mask.
     *
     * @property startUs timestamp on composite timeline where mask should start applying
     * @property durationUs duration of mask or end timestamp on composite timeline
     */
    data class ComposableVideoMask(
        val data: VideoTrack,
        val startUs: Long,
        val durationUs: Long,
    ) : AlphaMask() {
        /**
         * Releases the underlying extractor, so any other holder of the same extractor loses it
         * too.
         */
        override fun close() {
            data.mediaExtractor.mediaExtractor.release()
        }
    }
}
