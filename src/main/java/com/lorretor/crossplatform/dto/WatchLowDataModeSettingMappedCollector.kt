/*
 * Adapts a downstream collector of WatchLowDataModeSettingClientMessage so it can receive
 * ValueProvider items, converting each one through the service's toModel.
 */
package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.FlowCollector

class WatchLowDataModeSettingMappedCollector(
    private val downstream:
        FlowCollector<NetworkInformationProto.WatchLowDataModeSettingClientMessage>,
    private val service: NetworkInformationHostServiceClientProto.NetworkInformationService
) : FlowCollector<ValueProvider> {

  /** Map from upstream type to downstream type */
  override suspend fun emit(value: ValueProvider) {
    val proto =
        service.toModel(
            valueProvider = value,
            messageType =
                NetworkInformationProto.WatchLowDataModeSettingClientMessage::class.java)

    // The message is forwarded inside emit, so arrival order is kept. If toModel throws, nothing
    // is emitted and the exception ends the upstream collect.
    downstream.emit(proto)
  }
}
