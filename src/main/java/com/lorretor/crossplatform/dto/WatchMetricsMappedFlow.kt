/*
 * Exposes an upstream ValueProvider flow as a flow of WatchMetricsClientMessage. Nothing runs
 * until collect, and each collection creates a fresh WatchMetricsMappedCollector, so separate
 * collections share only the upstream and service.
 */
package com.lorretor.crossplatform.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchMetricsMappedFlow(
    private val upstream: Flow<ValueProvider>,
    private val service: NetworkInformationHostServiceClientProto.NetworkInformationService
) :
    Flow<NetworkInformationProto.WatchMetricsClientMessage> {

  /** Collect the raw type from upstream, and map to transfer/model type */
  override suspend fun collect(
      collector: FlowCollector<NetworkInformationProto.WatchMetricsClientMessage>
  ) = upstream.collect(WatchMetricsMappedCollector(collector, service))
}
