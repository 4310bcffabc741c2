/*
 * Wraps a ConnectReduceMotionClientMessage collector. Each incoming value is turned into that
 * message by the AccessibilityService and passed downstream one at a time, keeping order.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionClientMessage
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

public class ConnectReduceMotionMapCollector<T>(
  private val collector: FlowCollector<ConnectReduceMotionClientMessage>,
  private val service: AccessibilityService,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // A value that is not a ValueProvider makes this cast throw ClassCastException, which
    // propagates out of emit.
    val valueProvider = value as ValueProvider
    val transformed =
        service.toModel(valueProvider,
          ConnectReduceMotionClientMessage::class.java)
    collector.emit(value = transformed)
  }
}
