/*
 * Maps a ValueProvider flow to WatchNetworkType2ClientMessage lazily. Collect delegates to
 * upstream.collect with a WatchNetworkType2MappedCollector around the caller's collector, so
 * conversion happens per item as upstream emits.
 */
package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchNetworkType2MappedFlow(
    private val upstream: Flow<ValueProvider>,
    private val service: NetworkInformationHostServiceClientProto.NetworkInformationService
) :
    Flow<NetworkInformationProto.WatchNetworkType2ClientMessage> {

  /** Collect the raw type from upstream, and map to transfer/model type */
  override suspend fun collect(
      collector: FlowCollector<NetworkInformationProto.WatchNetworkType2ClientMessage>
  ) = upstream.collect(WatchNetworkType2MappedCollector(collector, service))
}
