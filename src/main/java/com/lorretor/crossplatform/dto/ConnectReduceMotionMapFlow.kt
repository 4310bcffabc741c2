/*
 * Maps a Flow of ValueProvider lazily into ConnectReduceMotionClientMessage items. Conversion
 * happens per item, through the AccessibilityService, inside collect.
 */
package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.AccessibilityHostServiceClientProto.AccessibilityService
import com.lorretor.crossplatform.dto.AccessibilityProto.ConnectReduceMotionClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

public class ConnectReduceMotionMapFlow(
  private val upstream: Flow<ValueProvider>,
  private val service: AccessibilityService,
) : Flow<ConnectReduceMotionClientMessage> {
  override suspend fun collect(collector: FlowCollector<ConnectReduceMotionClientMessage>) {
    // Upstream is collected anew for each call, through a fresh ConnectReduceMotionMapCollector
    // bound to this caller.
    upstream.collect(
      collector = ConnectReduceMotionMapCollector(
        collector = collector,
        service = service,
      ),
    )
  }
}
