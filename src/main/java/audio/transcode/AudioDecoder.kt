package audio.transcode

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.Closeable

/**
 * Manages a [MediaCodec] decoder for decompressing audio samples read from a [MediaExtractor].
 *
 * This class implements [Closeable] to ensure that the underlying [MediaCodec] is properly
 * released and its associated resources are freed.
 *
 * Lifecycle:
 *  - Instantiated: The decoder is immediately configured and started.
 *  - Closing: Releases the native [MediaCodec].
 *
 * @property audioExtractorSession The extractor positioned at the audio track to decode.
 * @property bufferInfo A reusable buffer info object for dequeuing decoded output.
 * @property codec The configured decoder instance.
 * @property inputEnded Indicates whether the end-of-stream marker has been passed to the decoder.
 * @property outputEnded Indicates whether the end-of-stream marker has been received from the decoder.
 */
class AudioDecoder(
    val audioExtractorSession: MediaExtractor,
    inputFormat: MediaFormat,
) : Closeable {
    /**
     * Reused for every output dequeue, so its fields are only valid until the next dequeue on this
     * decoder.
     */
    val bufferInfo = MediaCodec.BufferInfo()
    val codec: MediaCodec =
        run {
            // A format without a mime type fails here with IllegalStateException before any codec
            // is created.
            val mime = inputFormat.getString(MediaFormat.KEY_MIME) ?: error("Input audio format does not contain mime")
            MediaCodec.createDecoderByType(mime).also {
                // No surface, crypto or flags: output comes back as ByteBuffers of PCM that the
                // transcoder copies by hand.
                it.configure(inputFormat, null, null, 0)
                it.start()
            }
        }
    /**
     * Set once the extractor reports no more samples; after that the decoder is never fed again.
     */
    var inputEnded = false
    var outputEnded = false

    /**
     * Stops and releases the underlying [MediaCodec] instance.
     */
    override fun close() {
        // Stop must come before release; close is not guarded, so calling it twice would call stop
        // on a released codec.
        codec.stop()
        codec.release()
    }
}
