package audio.transcode

import android.media.MediaCodec
import android.media.MediaFormat
import app.logging.TagLogTree
import app.transcode.MuxerWrapper
import java.io.Closeable

/**
 * Manages a [MediaCodec] encoder for compressing raw PCM audio into a compressed audio track.
 *
 * This class implements [Closeable] to ensure the codec resources are freed correctly.
 *
 * Lifecycle:
 *  - Instantiated: Configured with the target output format and started.
 *  - Closing: Releases the underlying native [MediaCodec].
 *
 * @property muxerManager The container for all media tracks, used for registering this audio stream.
 * @property bufferInfo A reusable buffer info object for dequeuing encoded output.
 * @property codec The configured encoder instance.
 * @property trackIndex The global track index assigned to this audio stream by the muxer, -1 until assigned.
 * @property formatReceived Tracks whether the encoder has yet emitted its new [MediaFormat].
 * @property outputEnded Indicates whether the encoder has emitted its End-Of-Stream marker.
 */
class AudioEncoder(
    outputFormat: MediaFormat,
    val muxerManager: MuxerWrapper,
) : Closeable {
    /**
     * Shared across every encoder output dequeue; a sample written to the muxer uses it before the
     * next dequeue overwrites it.
     */
    val bufferInfo = MediaCodec.BufferInfo()
    val codec =
        run {
            // A missing mime type fails fast with IllegalStateException rather than creating an
            // arbitrary encoder.
            val mime = outputFormat.getString(MediaFormat.KEY_MIME) ?: error("Output audio format does not contain mime")
            MediaCodec.createEncoderByType(mime).also {
                // The encode flag is required here; without it the same mime would configure a
                // decoder.
                it.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                it.start()
            }
        }
    /**
     * Stays -1 until the encoder reports its output format; writing samples before then would
     * target an invalid track.
     */
    var trackIndex = -1
    /**
     * Guards against registering the track twice, since the muxer accepts only one addTrack per
     * stream.
     */
    var formatReceived = false
    var outputEnded = false

    /**
     * Stops and releases the underlying [MediaCodec] instance.
     */
    override fun close() {
        codec.stop()
        codec.release()
    }

    companion object {
        val logger = TagLogTree(AudioEncoder::class.java.simpleName)
    }
}
