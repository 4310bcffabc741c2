/*
 * Runs an action only for layers whose timing contains the given time.
 */
package app.render

import app.video.model.contains

internal object LayerUtils {
  inline fun List<Layer>.forEachVisible(time: Long, action: (layer: Layer, layerTimeUs: Long) -> Unit) {
    this
      .filter { layer -> layer.getTimingInfo().contains(time) }
      .forEach { layer ->
        val layerTimeUs = (time - layer.getTimingInfo().layerStartUs)
        // For example, time 5000000 with layerStartUs 2000000 passes 3000000.
        action(layer, layerTimeUs)
      }
  }
}
