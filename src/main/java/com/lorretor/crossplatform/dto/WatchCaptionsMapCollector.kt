/*
 * Sits between an upstream flow and a WatchCaptionsSettingsClientMessage collector. It converts
 * every value through the AccessibilityService before forwarding it, preserving order.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.WatchCaptionsSettingsClientMessage
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

public class WatchCaptionsMapCollector<T>(
  private val collector: FlowCollector<WatchCaptionsSettingsClientMessage>,
  private val service: AccessibilityService,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // The cast is checked at runtime, so a non-ValueProvider value throws ClassCastException and
    // stops collection.
    val valueProvider = value as ValueProvider
    val transformed =
        service.toModel(valueProvider,
          WatchCaptionsSettingsClientMessage::class.java)
    collector.emit(value = transformed)
  }
}
