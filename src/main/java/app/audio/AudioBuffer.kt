package app.audio

import java.nio.ShortBuffer

data class AudioBuffer(
  val presentationTimeUs: Long,
  val data: ShortBuffer,
  val volume: Float,
) {
  /**
   * Mutable position, starting at 0; not part of equality.
   */
  var position: Int = 0
}
