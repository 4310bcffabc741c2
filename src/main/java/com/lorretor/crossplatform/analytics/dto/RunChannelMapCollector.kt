/*
 * Adapts a downstream collector: each emitted value is cast to ValueProvider, which throws for
 * other types, then converted by the service into a ConnectAnalyticsContextClientMessage and
 * forwarded to the wrapped collector.
 */
package com.lorretor.crossplatform.analytics.dto

import com.lorretor.crossplatform.dto.AnalyticsClientProto.ConnectAnalyticsContextClientMessage
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

class RunChannelMapCollector<T> (
  private val collector: FlowCollector<ConnectAnalyticsContextClientMessage>,
  private val service: AnalyticsV2HostServiceClientProto.AnalyticsV2Service,
): FlowCollector<T> {
  override suspend fun emit(value: T) {
    val message = (value as ValueProvider)
    val body =  service.toModel(message , ConnectAnalyticsContextClientMessage::class.java)
    return collector.emit(body)
  }
}
