/*
 * Wraps one decoder output buffer with its timestamp and key-frame flag; release hands the buffer
 * back to the decoder once, and a second call throws.
 */
package app.transcode

import android.media.MediaCodec

internal class DecodedFrame(
    private val decoder: MediaCodec,
    val outputBufferIndex: Int,
    val presentationTimeUs: Long,
    val isKeyFrame: Boolean,
) {
    private var released = false

    fun release(render: Boolean) {
        check(!released) {
            "DecodedFrame has already been released (presentationTimeUs=$presentationTimeUs)"
        }
        decoder.releaseOutputBuffer(outputBufferIndex, render)
        released = true
    }
}
