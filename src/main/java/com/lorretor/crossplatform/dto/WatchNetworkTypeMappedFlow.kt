/*
 * Presents a ValueProvider flow as a WatchNetworkTypeClientMessage flow. Every collect builds a
 * new WatchNetworkTypeMappedCollector and collects upstream again through it, converting items one
 * by one.
 */
package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchNetworkTypeMappedFlow(
    private val upstream: Flow<ValueProvider>,
    private val service: NetworkInformationHostServiceClientProto.NetworkInformationService
) :
    Flow<NetworkInformationProto.WatchNetworkTypeClientMessage> {

  /** Collect the raw type from upstream, and map to transfer/model type */
  override suspend fun collect(
      collector: FlowCollector<NetworkInformationProto.WatchNetworkTypeClientMessage>
  ) = upstream.collect(WatchNetworkTypeMappedCollector(collector, service))
}
