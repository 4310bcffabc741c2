/*
 * Builds Glide GIF decoders from a file on disk. createDecoder reads the whole file into memory,
 * parses its header with one retry and picks a power-of-two sample size. estimateFrameRate builds
 * such a decoder only to read frame count and delays, then clears it.
 */
package app.video.data

import app.logging.TagLogTree
import video.pipeline.LocalVideoExportReason
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.gifdecoder.GifHeader
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.lorretor.video.util.LocalVideoExportException
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min

class GifDecoderFactory(val gifBitmapProvider: GifBitmapProvider) {

    fun createDecoder(width: Int, height: Int, path: String): StandardGifDecoder {
        val byteBuffer = File(path).readBytes().let(ByteBuffer::wrap)
        var header = parseHeader(byteBuffer)
        if (header.status != GifDecoder.STATUS_OK) {
            // parse once more when the first attempt fails
            header = parseHeader(byteBuffer)
        }
        // A header still not OK after the retry aborts the export as a GIF decoder init failure,
        // with the readable status in the cause.
        if (header.status != GifDecoder.STATUS_OK) {
            throw LocalVideoExportException(
                LocalVideoExportReason.INIT_GIF_DECODER,
                cause = RuntimeException("Gif parser error: ${header.statusString}"))
        }
        // These are integer ratios, so width and height must be nonzero. A 1000×700 GIF for
        // 240×200 gives min(3, 4) = 3, which highestOneBit rounds to a sample size of 2. A GIF
        // smaller than the target gives 0, which falls back to 1.
        val minFraction = min(header.height / height, header.width / width)
        val sampleSize = max(1, if (minFraction == 0) 0 else Integer.highestOneBit(minFraction))
        return StandardGifDecoder(
            gifBitmapProvider,
            header,
            byteBuffer,
            sampleSize)
    }

    fun estimateFrameRate(width: Int, height: Int, path: String): Int {
        val gifDecoder = createDecoder(width, height, path)
        // The summed delays are divided by 1000: 10 frames of 100 each give 1.0, so the rate is
        // 10. Without a positive total, the frame count itself is returned.
        val durationMs = (0 until gifDecoder.frameCount)
            .sumOf { gifDecoder.getDelay(it).toLong() } * 1000 / 1e6
        val originalFrameRate = when {
            durationMs <= 0 -> gifDecoder.frameCount
            else -> (gifDecoder.frameCount / durationMs).toInt()
        }
        gifDecoder.clear()
        return originalFrameRate
    }

    companion object {
        val logger = TagLogTree(GifDecoderFactory::class.java.simpleName)

        @JvmStatic
        fun parseHeader(buffer: ByteBuffer): GifHeader = GifHeaderParser().apply {
            setData(buffer)
        }.parseHeader().also {
            logger.debug("Gif parsed, frame count: ${it.numFrames}; status: ${it.statusString}")
        }
    }
}

/**
 * Turns the numeric parse status into a label for logs and errors; unlisted codes read
 * STATUS_UNKNOWN.
 */
private val GifHeader.statusString: String
    get() = when (status) {
        0 -> "STATUS_OK"
        1 -> "STATUS_FORMAT_ERROR"
        2 -> "STATUS_OPEN_ERROR"
        3 -> "STATUS_PARTIAL_DECODE"
        else -> "STATUS_UNKNOWN"
    }
