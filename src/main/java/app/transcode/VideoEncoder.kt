package app.transcode

import android.media.MediaCodec
import android.media.MediaFormat
import java.io.Closeable

/**
 * Wraps a [MediaCodec] encoder and Input Surface, draining output to the muxer.
 */
class VideoEncoder(
    outputFormat: MediaFormat,
    private val muxerManager: MuxerWrapper,
) : Closeable {

    val encoder: MediaCodec =
        MediaCodec.createEncoderByType(
            outputFormat.getString(MediaFormat.KEY_MIME)
                ?: error("Output file format does not contain mime")
        ).apply {
            // Remap IllegalArgumentException with no message to something more useful
            try {
                // No output surface here: the encoder takes its input from createInputSurface(),
                // which must be called after configure and before start.
                configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            } catch (e: IllegalArgumentException) {
                if (e.message.isNullOrBlank()) {
                    throw IllegalArgumentException(
                        "Failed to configure encoder for mime type: ${outputFormat.getString(MediaFormat.KEY_MIME)}",
                        e
                    )
                } else {
                    throw e
                }
            }
        }

    /**
     * The Input Surface that the encoder reads from.
     */
    internal val inputSurface = encoder.createInputSurface()

    private val bufferInfo = MediaCodec.BufferInfo()
    var outputEndOfStream = false
    private var trackAdded = false
    private var trackIndex = -1

    init {
        // Started only after the input surface exists, as MediaCodec requires.
        encoder.start()
    }

    override fun close() {
        encoder.stop()
        encoder.release()
        // The surface is released after the codec so the codec never holds a released surface.
        inputSurface.release()
    }

    /** Drains all available encoder output. Returns true if any output was dequeued. */
    fun drainEncoder(): Boolean {
        if (outputEndOfStream) return false

        var output = false
        while (true) {
            val index = encoder.dequeueOutputBuffer(bufferInfo, 0)
            when {
                // This is the correct place to get the encoder's actual output format
                // (i.e., after it has been fully configured and is ready for the muxer).
                // Take this opportunity to add the video track to the muxer.
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // The muxer accepts a track only once before it starts, so a second format
                    // change cannot be handled.
                    check(!trackAdded) { "Video format changed after track was already registered." }
                    output = true
                    val newFormat = encoder.outputFormat
                    require(muxerManager.hasVideo) { "Video track not expected." }
                    trackIndex = muxerManager.muxer.addTrack(newFormat)
                    muxerManager.videoTrackIndex.set(trackIndex)
                    // The muxer may also wait for other tracks before starting; writes before that
                    // are handled by the wrapper.
                    muxerManager.startIfReady()
                    trackAdded = true
                    continue
                }

                // Returns whether anything happened, so the caller knows whether to sleep.
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> return output

                index < 0 -> {
                    output = true
                    continue
                }
            }

            output = true

            val encodedData = encoder.getOutputBuffer(index) ?: continue

            val isConfig =
                bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0

            // Discard CODEC_CONFIG data — the muxer already received the format via INFO_OUTPUT_FORMAT_CHANGED.
            if (trackAdded && !isConfig && bufferInfo.size > 0) {
                // The buffer's position and limit must frame exactly this sample before it is
                // handed to the muxer.
                encodedData.position(bufferInfo.offset)
                encodedData.limit(bufferInfo.offset + bufferInfo.size)
                muxerManager.writeSampleData(trackIndex, encodedData, bufferInfo)
            }

            encoder.releaseOutputBuffer(index, false)

            // The end-of-stream flag is checked after release so the last buffer is still returned
            // to the codec.
            if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                outputEndOfStream = true
            }
        }
    }
}
