/*
 * Exposes an untyped flow as a flow of converted client messages; conversion happens only while
 * collect runs.
 */
package com.lorretor.crossplatform.dto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EyedropperServiceStartRealTimeFlow(
  private val flow: Flow<Any?>,
  private val service: EyedropperHostServiceClientProto.EyedropperService
) : Flow<EyedropperProto.StartRealTimeColorPickingClientMessage> {
  public override suspend fun collect(collector: FlowCollector<EyedropperProto.StartRealTimeColorPickingClientMessage>) {
    // Each collect call wraps its own collector, so the source flow is collected once per
    // collector.
    flow.collect(EyedropperServiceStartRealTimeCollector(collector, service))
  }
}
