/*
 * Groups an extractor and track index with volume, trim, loop mode, an optional start time and
 * optional fades.
 */
package app.audio

import app.media4.MediaExtractorWrapper
import app.video.model.AudioFade
import app.video.model.AudioLoopMode
import app.video.model.TrimInfo

internal data class AudioData(
  val mediaExtractor: MediaExtractorWrapper,
  val trackIndex: Int,
  val volume: Float,
  val trimInfo: TrimInfo,
  val loopMode: AudioLoopMode,
  val startUs: Long?,
  val fadeIn: AudioFade?,
  val fadeOut: AudioFade?,
)
