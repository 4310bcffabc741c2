/*
 * Helpers for releasing lazy layers that have ended and keeping those active at a given time.
 */
package app.video

import app.video.model.contains

object LayerUtils {
    // Releases layers that have already ended and returns those active at positionUs.
    inline fun <T : LazyLayer<*>> removeFinishedLayers(
        pendingLayers: ArrayList<T>,
        positionUs: Long
    ): ArrayList<T> {
        // A layer starting at 1000000 with duration 2000000 is released once positionUs passes
        // 3000000. Layers with no duration are never released here, and pendingLayers is left
        // unchanged.
        pendingLayers.filter { layer ->
            layer.layerTimingInfo.let { timing ->
                timing.layerDurationUs?.let { duration ->
                    positionUs > duration + timing.layerStartUs
                } ?: false
            }
        }.forEach {
            it.release()
        }

        return pendingLayers.filterTo(ArrayList()) {
            it.layerTimingInfo.contains(positionUs)
        }
    }
}
