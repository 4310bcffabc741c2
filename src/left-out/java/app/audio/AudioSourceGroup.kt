package app.audio

import android.media.MediaFormat

/**
 * Holds the global audio decoders along with the [MediaFormat] of their output.
 */
internal class AudioSourceGroup(
  val globalAudioDecoders: ArrayList<AudioDecoder>,
  val outputFormat: MediaFormat
) {
  /**
   * This sums the track indices of the decoders, not the number of decoders.
   */
  val totalTrackCount: Int = globalAudioDecoders.sumOf { it.getTrackIndex() }
}
