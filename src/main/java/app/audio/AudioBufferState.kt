/*
 * States a read from an audio source can return: data, wait, or end.
 */
package app.audio

sealed class AudioBufferState {

  data class Ready(val buffer: AudioBuffer) : AudioBufferState()

  object Waiting : AudioBufferState()

  object EndOfStream : AudioBufferState()
}
