/*
 * Turns a Flow of ValueProvider into a Flow of WatchCaptionsSettingsClientMessage. Items are
 * mapped by the AccessibilityService as they are collected, not in advance.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.WatchCaptionsSettingsClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

public class WatchCaptionsMapFlow(
  private val upstream: Flow<ValueProvider>,
  private val service: AccessibilityService,
) : Flow<WatchCaptionsSettingsClientMessage> {
  override suspend fun collect(collector: FlowCollector<WatchCaptionsSettingsClientMessage>) {
    // Every collect call creates its own WatchCaptionsMapCollector and runs a separate collection
    // of upstream.
    upstream.collect(
      collector = WatchCaptionsMapCollector(
        collector = collector,
        service = service,
      ),
    )
  }
}
