/*
 * Extension helpers that test and combine layer time windows given in microseconds.
 */
package app.video.model

fun LayerTimingInfo.contains(timeUs: Long): Boolean {
  if (timeUs < layerStartUs) return false
  val dUs = layerDurationUs
  // The end is inclusive: with start 100 and duration 50, the window contains 150 but not 151.
  if (dUs != null && timeUs > dUs + layerStartUs) return false
  return true
}

/**
 * Start times add, and the receiver's duration wins when it is set.
 */
fun LayerTimingInfo.merge(other: LayerTimingInfo): LayerTimingInfo =
    LayerTimingInfo(
        layerStartUs = layerStartUs + other.layerStartUs,
        layerDurationUs = listOfNotNull(layerDurationUs, other.layerDurationUs).firstOrNull()
    )
