/*
 * Bridges ValueProvider emissions to a WatchNetworkType2ClientMessage collector. Emit converts
 * each value with the service's toModel, naming the target message class, then emits the result
 * downstream in arrival order.
 */
package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.FlowCollector

class WatchNetworkType2MappedCollector(
    private val downstream:
        FlowCollector<NetworkInformationProto.WatchNetworkType2ClientMessage>,
    private val service: NetworkInformationHostServiceClientProto.NetworkInformationService
) : FlowCollector<ValueProvider> {

  /** Map from upstream type to downstream type */
  override suspend fun emit(value: ValueProvider) {
    val proto =
        service.toModel(
            valueProvider = value,
            messageType = NetworkInformationProto.WatchNetworkType2ClientMessage::class.java)

    downstream.emit(proto)
  }
}
