/*
 * Encodes audio by copying samples into a MediaCodec encoder that is built, configured and started
 * from outputFormat during construction. Each encodeData call queues one input buffer, either
 * audio data or an empty end-of-stream buffer. It returns true only when data was queued or the
 * codec was rebuilt.
 */
package app.audio

import android.media.MediaCodec
import android.media.MediaFormat
import app.logging.TagLog
import app.media5.Muxer

class AudioEncoder(
  val muxer: Muxer,
  val outputFormat: MediaFormat
) : Encoder {
  var codec = createCodec()
  val bufferInfo = MediaCodec.BufferInfo()
  val inputBufferSize = 2048
  var encodedFormat: MediaFormat? = null
  var presentationTimeUs = 0L
  var endOfStream = false

  fun createCodec(): MediaCodec {
    val mime = checkNotNull(outputFormat.getString(MediaFormat.KEY_MIME)) {
      "Audio output file format does not contain mime"
    }
    val codec = MediaCodec.createEncoderByType(mime)
    codec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    codec.start()
    return codec
  }

  fun encodeData(
    encodableData: EncodableData
  ): Boolean {
    // A zero timeout makes this a poll: a negative index means no input buffer is free, so false
    // is returned and the data is left untouched.
    val index = try {
      codec.dequeueInputBuffer(0L)
    } catch (e: IllegalStateException) {
      /**
       * the codec is recreated when it is in an illegal state.
       */
      LOG.e("AudioEncoder recreating encoder")
      codec.release()
      // The new codec is built from the same outputFormat, and true is returned although nothing
      // from encodableData was queued.
      codec = createCodec()
      return true
    }
    if (index < 0) {
      return false
    }
    val inputBuffer = try {
      codec.getInputBuffer(index)
    } catch (e: IllegalStateException) {
      LOG.logInfo(
        e,
        "getInputBuffer error"
      )
      null
    } ?: return false
    return when (encodableData) {
      is EncodableData.EndOfInput -> {
        val flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM
        codec.queueInputBuffer(index, 0, 0, 0L, flags)
        false
      }

      is EncodableData.Data -> {
        val dataTimeUs = try {
          val data = encodableData.audio
          // Samples are removed from the front of the list, so those that do not fit stay there
          // for the next call; a sample of 0.5 is written as 16383.
          while (inputBuffer.hasRemaining() && data.samples.isNotEmpty()) {
            inputBuffer.putShort(
              (data.samples.removeAt(0) * Short.MAX_VALUE)
                .toInt().toShort()
            )
          }
          data.presentationTimeUs
        } catch (e: IllegalStateException) {
          LOG.logInfo(e, "mix audios error")
          return false
        }
        val flags = 0
        // The size is the number of bytes written, two per sample, so three samples queue six
        // bytes.
        codec.queueInputBuffer(
          index,
          0,
          inputBuffer.position(),
          dataTimeUs,
          flags
        )
        true
      }
    }
  }

  companion object {
    val LOG: TagLog = TagLog(Encoder::class.java.simpleName)
    val TRACK_TYPE = Muxer.TrackType.AUDIO
  }
}
