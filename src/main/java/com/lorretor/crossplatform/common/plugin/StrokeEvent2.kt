package com.lorretor.crossplatform.common.plugin

/**
 * Cancel targets a single stroke by id, while Reset carries no data.
 */
sealed class StrokeEvent2 {
  data class Cancel(val strokeId: Long) : StrokeEvent2()
  object Reset : StrokeEvent2()
}
