/*
 * Describes an audio fade by its length in microseconds and its easing curve, which defaults to
 * logistic sigmoid.
 */
package app.video.model

data class AudioFade(
  val durationUs: Long,
  val easing: CurveType = CurveType.LOGISTIC_SIGMOID
)
