/*
 * Adapts a downstream collector of ConnectAutoPlayVideosSettingsClientMessage so it can take raw
 * values. Each value is converted by the AccessibilityService and emitted in arrival order, in the
 * caller's coroutine.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsClientMessage
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

class ConnectAutoPlayVideosMapCollector<T>(
  private val collector: FlowCollector<ConnectAutoPlayVideosSettingsClientMessage>,
  private val service: AccessibilityService,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // The cast throws ClassCastException for any value that is not a ValueProvider, which ends the
    // collection with that error.
    val valueProvider = value as ValueProvider
    val transformed =
        service.toModel(valueProvider,
          ConnectAutoPlayVideosSettingsClientMessage::class.java)
    collector.emit(value = transformed)
  }
}
