/*
 * Holds the settings for placing one audio track: trim, loop mode, volume, start time and fades.
 */
package app.video.model

data class AudioInfo(
  val trackId: String,
  val trimInfo: TrimInfo?,
  val loopMode: AudioLoopMode,
  val volume: Double,
  val startUs: Long?,
  val fadeIn: AudioFade?,
  val fadeOut: AudioFade?
)
