/*
 * A layer's start and optional duration in microseconds; EMPTY starts at zero and has no duration.
 */
package app.video.model

data class LayerTimingInfo(
  val layerStartUs: Long,
  val layerDurationUs: Long?
) {
  companion object {
    val EMPTY = LayerTimingInfo(0, null)
  }
}
