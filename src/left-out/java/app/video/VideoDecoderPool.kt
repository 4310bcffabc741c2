/*
 * Groups decoders behind a FrameSource and releases each one on close. DecoderFactory starts a
 * decoder for a video layer. When configuring or starting fails, it shrinks the width and height
 * in the layer's own format and tries again. It gives up through SizeOptimizationGuard once the
 * size stops shrinking or reaches a sixteenth of the smaller of the layer's input and output
 * areas. hasReadyFrame tells whether a layer's decoder has caught up to a given time.
 */
package app.video

import android.media.MediaCodec
import android.media.MediaFormat
import app.logging.TagLogTree
import app.media4.toDisplayString
import common.model.Dimensions
import common.model.Size
import kotlin.math.min

class VideoDecoderPool(val videoDecoders: ArrayList<LazyLayer>) : FrameSource {

  override fun close() {
    videoDecoders.forEach {
      it.release()
    }
  }

  object DecoderFactory {

    /**
     * Creates a [VideoDecoder], retrying with a smaller [MediaFormat.KEY_WIDTH] and [MediaFormat.KEY_HEIGHT]
     * when the [MediaCodec] cannot be configured or started.
     */
    fun create(layer: DecodableVideoLayer): VideoDecoder {
      val videoDecoder = VideoDecoder(layer)
      val mediaFormat = layer.inFormat
      val exportResolver = ExportSizeResolver(videoDecoder.capabilities)
      try {
        videoDecoder.configure(flags = 0, videoFormat = mediaFormat)
        videoDecoder.codec.start()
        return videoDecoder
      } catch (e: IllegalStateException) {
        val description =
          "(width=${mediaFormat.getInteger(MediaFormat.KEY_WIDTH)}, height=${mediaFormat.getInteger(
            MediaFormat.KEY_HEIGHT
          )})"
        logger.logMessage(
          "Error: ${e.toDisplayString()}, diagnosticInfo: ${(e as? MediaCodec.CodecException)?.diagnosticInfo}. Decrease size for video: $description"
        )
        // The failed decoder is closed before the retry creates a new one.
        videoDecoder.close()

        val requestedSize = min(layer.outResolution.area, layer.inResolution.area)
        val currentWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
        val currentHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT)
        val currentSize = currentWidth * currentHeight
        // For example, with 1920x1080 input and output, the floor is 129600 pixels, and each
        // failure roughly halves the area until it reaches that floor.
        if (currentSize <= requestedSize / 16) {
          SizeOptimizationGuard.throwSmallestSizeReached(e, currentWidth, currentHeight)
        }
        val newSize = exportResolver.resolveExportSize(
            Dimensions(
                currentWidth,
                currentHeight
            ), currentSize / 2
        )
        val newWidth = newSize.width.toInt()
        val newHeight = newSize.height.toInt()

        // A resolver that returns an unchanged size would make the retry loop forever, so this
        // stops instead.
        if (Size(newWidth, newHeight) == Size(currentWidth, currentHeight)) {
          SizeOptimizationGuard.throwSmallestSizeReached(e, currentWidth, currentHeight)
        }
        // This changes the layer's inFormat in place, so the recursive call reads the reduced
        // size.
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, newWidth)
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, newHeight)
        return DecoderFactory.create(layer)
      }
    }
  }

  companion object {
    val logger = TagLogTree(FrameSource::class.java.simpleName)

    /**
     * A layer is ready once its decoder has finished, or once it has decoded past zero and that
     * position plus the layer start reaches timeUs. For example, a 1 s start with 0.5 s decoded is
     * ready at 1.5 s.
     */
    fun hasReadyFrame(layer: LazyLayer, timeUs: Long): Boolean {
      val decoder = layer.get()
      return decoder.finished || (decoder.progress.decodedUpToUs + layer.timingInfo.layerStartUs >= timeUs &&
          decoder.progress.decodedUpToUs > 0L)
    }
  }
}
