/*
 * Forwards values to a WatchIncreaseContrastSettingsClientMessage collector after the
 * AccessibilityService converts each one. Emissions happen sequentially, in the same order they
 * arrive.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.WatchIncreaseContrastSettingsClientMessage
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

public class WatchIncreaseContrastMapCollector<T>(
  private val collector: FlowCollector<WatchIncreaseContrastSettingsClientMessage>,
  private val service: AccessibilityService,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // If the value is not a ValueProvider, this cast throws ClassCastException, and the exception
    // leaves emit and ends the flow.
    val valueProvider = value as ValueProvider
    val transformed =
        service.toModel(valueProvider,
          WatchIncreaseContrastSettingsClientMessage::class.java)
    collector.emit(value = transformed)
  }
}
