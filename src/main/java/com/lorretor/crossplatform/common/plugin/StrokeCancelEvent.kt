/*
 * Either cancels the stroke with a given id or signals a Reset, which carries no data.
 */
package com.lorretor.crossplatform.common.plugin

sealed class StrokeCancelEvent {
  data class Cancel(val strokeId: Long) : StrokeCancelEvent()
  object Reset : StrokeCancelEvent()
}
