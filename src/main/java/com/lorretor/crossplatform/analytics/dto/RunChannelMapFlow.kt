/*
 * Lazily maps a flow of ValueProvider values to client messages. Nothing runs until collect, which
 * subscribes to upstream once per call and wraps the downstream collector in
 * RunChannelMapCollector, so each message is converted and emitted in upstream order.
 */
package com.lorretor.crossplatform.analytics.dto

import com.lorretor.crossplatform.dto.AnalyticsClientProto.ConnectAnalyticsContextClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

/**
 * Maps each upstream value to a [ConnectAnalyticsContextClientMessage] through the service.
 */
class RunChannelMapFlow(
  private val upstream: Flow<ValueProvider>,
  private val service: AnalyticsV2HostServiceClientProto.AnalyticsV2Service,
) : Flow<ConnectAnalyticsContextClientMessage> {
  override suspend fun collect(collector: FlowCollector<ConnectAnalyticsContextClientMessage>) {
    upstream.collect(RunChannelMapCollector(collector, service))
  }
}
