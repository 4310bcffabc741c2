/*
 * Plays a list of decoders one after another, and only the decoder at currentIndex is active.
 * readChunk shifts chunk timestamps by the decoder's position, and advance stops a finished
 * decoder and starts the next one. EndOfStream is reported only after the last decoder has been
 * passed.
 */
package app.audio

class SequentialAudioDecoder(
  val audioDecoders: ArrayList<AudioDecoder>
) : AudioSource {

  var currentIndex = 0
  var timeOffsetUs = 0L

  override val frameCount = audioDecoders.sumOf { it.frameCount }

  fun currentDecoder() = audioDecoders.getOrNull(currentIndex)

  override fun readChunk(): AudioBufferState {
    val decoder = currentDecoder() ?: return AudioBufferState.EndOfStream
    val state = decoder.read()
    if (state is AudioBufferState.Ready) {
      val chunkEndUs = state.buffer.presentationTimeUs
      // For example, a position of 2_000_000 plus a chunk time of 500_000 gives 2_500_000.
      timeOffsetUs = decoder.getPositionUs() + chunkEndUs
    }
    return when (state) {
      // A finished inner decoder reads as Waiting, so callers keep going until advance moves past
      // it.
      AudioBufferState.EndOfStream,
      AudioBufferState.Waiting -> AudioBufferState.Waiting

      is AudioBufferState.Ready -> {
        return AudioBufferState.Ready(
          AudioBuffer(
            presentationTimeUs = timeOffsetUs,
            data = state.buffer.data,
            volume = state.buffer.volume
          )
        )
      }
    }
  }

  override fun advance(): Boolean {
    val currentDecoder = currentDecoder()
    when {
      currentDecoder == null -> return false
      // Returns true after switching; when no decoder remains, none is started.
      currentDecoder.read() == AudioBufferState.EndOfStream -> {
        currentDecoder.stop()
        currentIndex++
        currentDecoder()?.start()
        return true
      }

      else -> return currentDecoder.isEnded()
    }
  }

  override fun hasPendingOutput(): Boolean {
    val currentDecoder = currentDecoder()
    return currentDecoder?.hasPendingOutput() ?: false
  }

  override fun flush() {
    currentDecoder()?.flush()
  }

  override fun start() {
    currentDecoder()?.start()
  }

  override fun close() {
    audioDecoders.forEach { it.close() }
  }
}
