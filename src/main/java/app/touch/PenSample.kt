/*
 * Holds an immutable pen reading for one pointer at one time; only sampleCount, starting at 0, and
 * active, starting false, can change.
 */
package app.touch

import com.lorretor.crossplatform.common.plugin.StrokeToolType

class PenSample(
    val pointerId: Int,
    val timestamp: Long,
    val x: Float,
    val y: Float,
    val tool: StrokeToolType,
    val buttons: Int,
    val primary: Boolean,
    val pressure: Double,
    val orientation: Double
) {

  var sampleCount: Int = 0
  var active: Boolean = false

}
