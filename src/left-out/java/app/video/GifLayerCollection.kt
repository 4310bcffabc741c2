/*
 * Keeps one lazily built GIF decoder per layer and closes only the decoders that were built. Each
 * GifLayerDecoder decodes its first frame as soon as it is created. After that, each
 * decodeNextFrame call moves it forward one frame, keeping the latest bitmap and a running
 * timestamp.
 */
package app.video

import android.graphics.Bitmap
import app.logging.TagLogTree
import app.video.data.GifDecoderFactory
import gif.GifDecoder
import java.io.Closeable

class GifLayerCollection(
    decodableGifLayers: List<DecodableGifLayer>,
    gifDecoderFactory: GifDecoderFactory
) : Closeable {

    override fun close() {
        layers.forEach { it.release() }
    }

    /**
     * Each entry holds the layer's timing info, so callers can check timing without building a
     * decoder.
     */
    val layers: ArrayList<LazyLayer<GifLayerDecoder>> = decodableGifLayers
        .mapTo(ArrayList()) { layer ->
            LazyLayer(layer.element.rendererInfo.timingInfo) {
                GifLayerDecoder(
                    layer,
                    gifDecoderFactory
                )
            }
        }

    class GifLayerDecoder(
        val layer: DecodableGifLayer,
        gifDecoderFactory: GifDecoderFactory
    ) : Closeable {
        companion object {
            private val LOG = TagLogTree(GifLayerCollection::class.java.simpleName)
        }

        val decoder: GifDecoder = with(layer.element) {
            gifDecoderFactory.create(rendererInfo.size.width, rendererInfo.size.height, path)
        }

        var timestampUs = 0L
        var currentBitmap: Bitmap? = null
        var closed: Boolean = false

        /**
         * Creating a decoder fails if the first frame cannot be decoded, because decodeNextFrame
         * rethrows.
         */
        init {
            decodeNextFrame()
        }

        override fun close() {
            closed = true
            decoder.close()
        }

        fun decodeNextFrame() {
            try {
                decoder.advance()
                // A null frame becomes an exception so it takes the same log-and-rethrow path.
                // With 100 ms delays, timestampUs is 100000 after the constructor's decode and
                // 200000 after the next call.
                currentBitmap = decoder.currentFrame() ?: throw IllegalStateException()
                // Frame delay is in milliseconds, the timestamp in microseconds.
                timestampUs += decoder.currentFrameDelayMs() * 1000L
            } catch (t: Throwable) {
                LOG.e("Failed to extract next gif frame. {"
                        + "frameCount:${decoder.frameInfo.frameCount}, "
                        + "currentFrameIndex:${decoder.currentFrameIndex}, "
                        + "")
                throw t
            }
        }
    }
}
