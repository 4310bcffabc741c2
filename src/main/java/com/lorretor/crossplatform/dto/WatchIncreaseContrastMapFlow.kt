/*
 * Gives a Flow of ValueProvider the shape of a Flow of WatchIncreaseContrastSettingsClientMessage.
 * The AccessibilityService maps each item only during collection.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.WatchIncreaseContrastSettingsClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

public class WatchIncreaseContrastMapFlow(
  private val upstream: Flow<ValueProvider>,
  private val service: AccessibilityService,
) : Flow<WatchIncreaseContrastSettingsClientMessage> {
  override suspend fun collect(collector: FlowCollector<WatchIncreaseContrastSettingsClientMessage>) {
    // Upstream is collected once per call to collect, each time through a newly built
    // WatchIncreaseContrastMapCollector wrapping the caller.
    upstream.collect(
      collector = WatchIncreaseContrastMapCollector(
        collector = collector,
        service = service,
      ),
    )
  }
}
