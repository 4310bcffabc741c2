/*
 * Lets one class act as several no-argument functions, picked by an integer selector and run
 * against a stored target. Most branches cast the target and return one call's result. Kind 0
 * launches a reload coroutine for an onboarding view model and returns Unit. Kind 5 drains ready
 * output from an audio pipeline's MediaCodec encoder into its muxer. That branch records the
 * output format the first time the codec reports one and writes each data buffer. It returns
 * whether it did any work.
 */
package app.factory2

import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.webkit.ConsoleMessage
import androidx.lifecycle.x0_2
import app.audio.AudioEncoder
import app.audio.AudioMixPipeline
import app.media.MediaCodecUtils
import reload.ReloadParams
import com.braze.Braze
import com.braze.support.BrazeImageUtils
import com.braze.support.r_2
import com.braze.ui.inappmessage.views.`InAppMessageHtmlBaseView$messageWebView$6`
import com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingViewModel
import com.lorretor.crossplatform.canvacast.feature.OnReloadRequestedCoroutine
import dv.h_2
import org.json.JSONObject

/** Runs the deferred call selected by [kind] on [f]. */
class MiscFunction(private val f: Any?, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        val viewModel = f as CanvaCastOnboardingViewModel
        val reloadParams = ReloadParams()
        // Starts the reload coroutine in the view model's scope.
        h_2.b(x0_2.a(viewModel), null, OnReloadRequestedCoroutine(viewModel, reloadParams, null), 3)
        Unit
      }
      1 -> Braze.g0(f as String)
      2 -> BrazeImageUtils.k(f as Uri)
      3 -> r_2.b(f as JSONObject)
      4 -> com.braze.managers.r.b(f as Throwable)
      5 -> {
        val encoder = (f as AudioMixPipeline).encoder
        val logger = AudioEncoder.logger

        // Drains every output buffer currently available from the encoder.
        var hasNewFrame = false
        // Each pass re-reads the track type, muxer and buffer info, so the loop works on the
        // current encoder state after a codec is recreated.
        while (true) {
          val trackType = AudioEncoder.trackType
          val muxer = encoder.muxer
          val bufferInfo = encoder.bufferInfo
          if (encoder.isEndOfStream) {
            break
          }

          val status = try {
            // A zero timeout makes this non-blocking, so the loop ends as soon as no output is
            // ready instead of waiting.
            encoder.codec.dequeueOutputBuffer(bufferInfo, 0L)
          } catch (e: IllegalStateException) {
            // On a codec in a bad state, the old codec is released and replaced, and the loop
            // retries with the new one; the branch still reports that work happened.
            logger.logWarning("AudioEncoder recreating encoder")
            encoder.codec.release()
            encoder.codec = encoder.createCodec()
            hasNewFrame = true
            continue
          }

          when (status) {
            // Output buffers changed: nothing to do.
            -3 -> Unit

            -1 -> break

            // The output format changed.
            -2 -> {
              if (encoder.outputFormat == null) {
                encoder.outputFormat = encoder.codec.outputFormat
                // The muxer track is added with the format the codec actually produced, and this
                // must happen before any writeSampleData call for the track.
                muxer.addTrack(trackType, encoder.outputFormat!!)
              } else {
                // A later format change must keep the sample rate and bitrate.
                val outputFormat: MediaFormat = encoder.codec.outputFormat
                val previousFormat = encoder.outputFormat!!
                // check throws IllegalStateException if either value differs from the format
                // already given to the muxer.
                check(
                    outputFormat.getInteger("sample-rate") == previousFormat.getInteger("sample-rate") &&
                        outputFormat.getInteger("bitrate") == previousFormat.getInteger("bitrate")
                )
              }
            }

            else -> {
              // A data buffer before any format change means no muxer track exists yet to write it
              // to.
              if (encoder.outputFormat == null) {
                throw RuntimeException("Could not determine actual output format.")
              }

              if (MediaCodecUtils.isEndOfStream(bufferInfo)) {
                // Setting the flag makes the next pass stop at the end-of-stream check, after this
                // last buffer is handled.
                encoder.isEndOfStream = true
                encoder.bufferInfo.set(0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
              }

              if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // The codec config data was pulled out and fed to the muxer when we got
                // the INFO_OUTPUT_FORMAT_CHANGED status. Ignore it.
                encoder.codec.releaseOutputBuffer(status, false)
              } else {
                val byteBuffer = try {
                  encoder.codec.getOutputBuffer(status)
                } catch (e: IllegalStateException) {
                  logger.logError(e, "getOutputBuffer error")
                  null
                }
                // A null buffer, or one whose lookup failed, ends this drain without releasing the
                // buffer index.
                if (byteBuffer == null) {
                  break
                }

                muxer.writeSampleData(trackType, byteBuffer, bufferInfo)
                // Keeps the timestamp of the last sample written, so the encoder's progress can be
                // read from it.
                encoder.presentationTimeUs = bufferInfo.presentationTimeUs
                encoder.codec.releaseOutputBuffer(status, false)
              }
            }
          }
          // Set after every pass that does not break, including format and buffer-change statuses;
          // for example, a first dequeue returning -1 leaves this false.
          hasNewFrame = true
        }
        hasNewFrame
      }
      else -> `InAppMessageHtmlBaseView$messageWebView$6`.e(f as ConsoleMessage)
    }
  }
}
