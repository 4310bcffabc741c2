/*
 * Closed set of stroke states; held, segment and completed each carry a Stroke, while Idle carries
 * none.
 */
package com.lorretor.crossplatform.common.plugin

sealed class StrokeEvent {
  data class StrokeHeld(val stroke: Stroke) : StrokeEvent()
  data class StrokeSegment(val stroke: Stroke) : StrokeEvent()
  data class StrokeCompleted(val stroke: Stroke) : StrokeEvent()
  object Idle : StrokeEvent()
}
