/*
 * Holds one DASH audio stream's URL, its bandwidth and its codec string.
 */
package app.video.model

data class DashAudioInfo(
  val url: String,
  val bandwidth: Int,
  val codec: String
)
