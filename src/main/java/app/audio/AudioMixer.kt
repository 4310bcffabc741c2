/*
 * Holds mixing parameters and maps a chunk's timestamp to an interleaved sample index.
 */
package app.audio

class AudioMixer(
  val sampleRate: Int,
  val channelCount: Int,
  val bytesPerSample: Int
) {
  var position = 0L
  fun computeSampleOffset(audioChunk: AudioBuffer) : Long {
    // For example, at 48000 Hz stereo, 10_000 µs gives 960, aligned to a frame, minus the
    // remaining data.
    val currentSample = (audioChunk.presentationTimeUs * (sampleRate * channelCount)) /
        1_000_000L
    val alignedSample = (currentSample / channelCount) * channelCount
    return alignedSample - audioChunk.data.remaining()
  }
  val gains = ArrayDeque<Float>()
}
