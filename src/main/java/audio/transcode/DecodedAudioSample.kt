package audio.transcode

import android.media.MediaCodec
import java.nio.ByteBuffer

/**
 * A transient object wrapping a raw PCM audio sample decoded from an input buffer.
 *
 * This class holds references to the specific [MediaCodec] and output buffer index,
 * ensuring that the native hardware buffer is not prematurely reclaimed while
 * its data is being consumed by the encoder.
 *
 * @property decoder The source [MediaCodec] instance that produced this sample.
 * @property bufferIndex The index of the [ByteBuffer] within the codec's output queue.
 * @property buffer The actual [ByteBuffer] containing the raw PCM data.
 * @property bufferInfo Metadata describing the sample size and timing.
 * @property presentationTimeUs The timestamp of the sample in microseconds.
 * @property released Internal flag tracking whether the hardware buffer has been returned to the codec.
 */
class DecodedAudioSample(
    val decoder: MediaCodec,
    val bufferIndex: Int,
    val buffer: ByteBuffer,
    val bufferInfo: MediaCodec.BufferInfo,
    val presentationTimeUs: Long,
) {
    /**
     * Set after the output buffer is returned to the decoder; a second release of the same index
     * would hand back a buffer the codec may already have reused.
     */
    var released = false
}
