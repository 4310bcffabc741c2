/*
 * Contract for an audio stream that is read as buffer states, with lifecycle and position queries.
 */
package app.audio

interface AudioSource {
  fun getTrackIndex(): Int
  fun getDurationUs(): Long
  fun start()
  fun stop()
  fun close()
  fun flush()
  fun getPositionUs(): Long
  fun isEnded(): Boolean
  fun hasPendingOutput(): Boolean
  fun read(): AudioBufferState
}
