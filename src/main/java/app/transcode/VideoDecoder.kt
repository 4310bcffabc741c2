/*
 * Drives a surface-output MediaCodec decoder fed by a MediaExtractor without blocking.
 * queueNextInput pushes one sample per call and records the timestamps of sync samples.
 * nextOutputFrame pulls one decoded buffer and flags it as a keyframe when its timestamp was
 * recorded. The end-of-stream flags are public so a caller can reset them after flushing the
 * codec.
 */
package app.transcode

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.Surface
import java.io.Closeable
import java.util.LinkedHashSet

/**
 * Wraps a [MediaCodec] decoder and manages queueing input, draining output,
 * and pairing presentation timestamps with keyframe flags.
 */
class VideoDecoder(
    private val videoExtractor: MediaExtractor,
    inputFormat: MediaFormat,
    outputSurface: Surface,
) : Closeable {

    /**
     * A missing mime throws IllegalStateException before any codec exists. Decoded frames go to
     * outputSurface, and the codec is started during construction.
     */
    val decoder: MediaCodec =
        MediaCodec.createDecoderByType(
            inputFormat.getString(MediaFormat.KEY_MIME)
                ?: error("Input file format does not contain mime")
        ).apply {
            // Remap IllegalArgumentException with no message to something more useful
            try {
                configure(inputFormat, outputSurface, null, 0)
            } catch (e: IllegalArgumentException) {
                // Only a message-less exception is replaced, adding the mime and keeping the
                // original as cause.
                if (e.message.isNullOrBlank()) {
                    throw IllegalArgumentException(
                        "Failed to configure decoder for mime type: ${inputFormat.getString(MediaFormat.KEY_MIME)}",
                        e
                    )
                } else {
                    throw e
                }
            }
            start()
        }

    private val bufferInfo = MediaCodec.BufferInfo()
    /**
     * Timestamps are stored once, so a second sync sample with the same time is not recorded
     * again.
     */
    internal val pendingTimestamps = LinkedHashSet<Long>()

    var inputEndOfStream = false
    var outputEndOfStream = false

    override fun close() {
        decoder.stop()
        decoder.release()
        pendingTimestamps.clear()
    }

    /** Drains one output buffer if available. Returns frame info, or null if none ready. */
    internal fun nextOutputFrame(): DecodedFrame? {
        if (!outputEndOfStream) {
            // A timeout of 0 returns at once. Every negative status yields null, and only a real
            // buffer index goes on.
            val index = decoder.dequeueOutputBuffer(bufferInfo, 0)
            when {
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||
                    index == MediaCodec.INFO_TRY_AGAIN_LATER -> return null

                index < 0 -> return null
            }

            // The end-of-stream buffer is still returned, so the caller releases it too.
            if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                outputEndOfStream = true
            }

            val ts = bufferInfo.presentationTimeUs
            // remove is true only for recorded sync timestamps. For example, a sync sample queued
            // at 0 makes the frame at 0 a keyframe and removes the entry.
            val isKey = pendingTimestamps.remove(ts)

            // The caller must release this buffer through DecodedFrame.
            return DecodedFrame(decoder, index, ts, isKey)
        }

        return null
    }

    /** Feeds one chunk of compressed data into the decoder. Returns `true` if data was fed. */
    fun queueNextInput(): Boolean {
        if (inputEndOfStream) return false

        // Returning false when no input buffer is free lets the caller drain output first.
        val index = decoder.dequeueInputBuffer(0)
        val inBuf = if (index >= 0) decoder.getInputBuffer(index) else null

        if (inBuf != null) {
            val size = videoExtractor.readSampleData(inBuf, 0)
            // A negative size means the extractor has no more samples, so an empty end-of-stream
            // buffer is queued.
            if (size < 0) {
                decoder.queueInputBuffer(
                    index,
                    0,
                    0,
                    0L,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                )
                inputEndOfStream = true
            } else {
                val sampleTimeUs = videoExtractor.sampleTime

                if ((videoExtractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                    pendingTimestamps.add(sampleTimeUs)
                }

                decoder.queueInputBuffer(
                    index,
                    0,
                    size,
                    sampleTimeUs,
                    0
                )
                // Advancing only after queueing keeps the timestamp and flags paired with the
                // sample just read.
                videoExtractor.advance()
            }
            // Queueing end-of-stream also counts as progress.
            return true
        }
        return false
    }
}
