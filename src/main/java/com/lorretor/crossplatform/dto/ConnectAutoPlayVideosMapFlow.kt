/*
 * Presents a Flow of ValueProvider as a Flow of ConnectAutoPlayVideosSettingsClientMessage. Each
 * item is mapped through the AccessibilityService only while a collector is actively collecting.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectAutoPlayVideosSettingsClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

class ConnectAutoPlayVideosMapFlow(
  private val upstream: Flow<ValueProvider>,
  private val service: AccessibilityService,
) : Flow<ConnectAutoPlayVideosSettingsClientMessage> {
  override suspend fun collect(collector: FlowCollector<ConnectAutoPlayVideosSettingsClientMessage>) {
    // Each collect call wraps the caller in a new mapping collector and collects upstream again.
    // As a result, two collectors cause two upstream collections.
    upstream.collect(
      collector = ConnectAutoPlayVideosMapCollector(
        collector = collector,
        service = service,
      ),
    )
  }
}
