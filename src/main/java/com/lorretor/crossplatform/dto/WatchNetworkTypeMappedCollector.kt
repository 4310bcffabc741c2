/*
 * Wraps a WatchNetworkTypeClientMessage collector so it accepts ValueProvider items, turning each
 * into that message through the service's toModel.
 */
package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.FlowCollector

class WatchNetworkTypeMappedCollector(
    private val downstream:
        FlowCollector<NetworkInformationProto.WatchNetworkTypeClientMessage>,
    private val service: NetworkInformationHostServiceClientProto.NetworkInformationService
) : FlowCollector<ValueProvider> {

  /** Map from upstream type to downstream type */
  override suspend fun emit(value: ValueProvider) {
    val proto =
        service.toModel(
            valueProvider = value,
            messageType = NetworkInformationProto.WatchNetworkTypeClientMessage::class.java)

    // Only reached after a successful conversion. An error from toModel propagates out of emit and
    // stops the upstream collection.
    downstream.emit(proto)
  }
}
