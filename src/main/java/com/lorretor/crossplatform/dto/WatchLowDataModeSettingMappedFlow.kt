/*
 * A cold flow of WatchLowDataModeSettingClientMessage built on a ValueProvider flow. Each collect
 * call wraps the caller's collector in WatchLowDataModeSettingMappedCollector and collects
 * upstream through it, so the service converts every item.
 */
package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchLowDataModeSettingMappedFlow(
    private val upstream: Flow<ValueProvider>,
    private val service: NetworkInformationHostServiceClientProto.NetworkInformationService
) :
    Flow<NetworkInformationProto.WatchLowDataModeSettingClientMessage> {

  /** Collect the raw type from upstream, and map to transfer/model type */
  override suspend fun collect(
      collector:
          FlowCollector<NetworkInformationProto.WatchLowDataModeSettingClientMessage>
  ) = upstream.collect(WatchLowDataModeSettingMappedCollector(collector, service))
}
