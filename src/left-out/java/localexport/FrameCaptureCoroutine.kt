/*
 * Turns a captured video frame into a JPEG data URL and completes the capture command's response
 * with either that URL or an error message. The outer class runs the nested encoder on
 * Dispatchers.Default, so compression and Base64 work stay off the calling thread. It then
 * recycles the bitmap on every outcome, so the caller must not touch the bitmap after handing it
 * over.
 */
package localexport

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import videoplayer.CaptureFrameResult
import videoplayer.VideoPlayerCommand

internal class FrameCaptureCoroutine(
    private val request: VideoPlayerCommand.CaptureLatestFrame,
    private val bitmap: Bitmap,
) {
    /**
     * Compresses at JPEG quality 90 into memory and Base64-encodes with NO_WRAP, so the whole
     * frame becomes one unbroken data-URL string.
     */
    class FrameEncodeCoroutine(private val bitmap: Bitmap) {
        suspend fun run(): String {
            val outputStream = ByteArrayOutputStream()
            val isCompressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            // A false return from compress becomes an exception, so the outer catch reports it as
            // errMsg.
            if (!isCompressed) {
                throw IllegalStateException("Failed to compress latest frame")
            }
            val encodedFrame = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            return "data:image/jpeg;base64,$encodedFrame"
        }
    }

    suspend fun run() {
        try {
            val frameUrl = withContext(Dispatchers.Default) {
                FrameEncodeCoroutine(bitmap).run()
            }
            request.response.complete(
                CaptureFrameResult(
                    frameUrl = frameUrl,
                )
            )
        } catch (throwable: Exception) {
            VideoPlayerViewManager.logger.error(throwable, "Failed to encode latest frame")
            // An exception without a message falls back to the fixed text, so errMsg is never null
            // here.
            request.response.complete(
                CaptureFrameResult(
                    errMsg = throwable.message
                        ?: "Failed to encode latest frame",
                )
            )
        } finally {
            // Recycling happens after the response is completed on both paths, because this class
            // owns the bitmap.
            bitmap.recycle()
        }
    }
}
