/*
 * Converts each ValueProvider it receives into a WatchMetricsClientMessage with the service's
 * toModel and forwards it to the downstream collector; WatchMetricsMappedFlow uses it for each
 * collection.
 */
package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.FlowCollector

class WatchMetricsMappedCollector(
    private val downstream:
        FlowCollector<NetworkInformationProto.WatchMetricsClientMessage>,
    private val service: NetworkInformationHostServiceClientProto.NetworkInformationService
) : FlowCollector<ValueProvider> {

  /** Map from upstream type to downstream type */
  override suspend fun emit(value: ValueProvider) {
    val proto =
        service.toModel(
            valueProvider = value,
            messageType = NetworkInformationProto.WatchMetricsClientMessage::class.java)

    // Suspends until downstream accepts the message, so the consumer sets the pace of upstream.
    downstream.emit(proto)
  }
}
