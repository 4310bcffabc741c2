/*
 * Turns each untyped value from a flow into a start-real-time colour-picking client message via
 * the service, then passes it downstream in arrival order.
 */
package com.lorretor.crossplatform.dto

import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider as ChannelMessage

class EyedropperServiceStartRealTimeCollector(
  private val downstream: FlowCollector<EyedropperProto.StartRealTimeColorPickingClientMessage>,
  private val service: EyedropperHostServiceClientProto.EyedropperService
) : FlowCollector<Any?> {
  public suspend override fun emit(`value`: Any?) {
    // A null or a value that is not a ChannelMessage fails this cast, so emit throws and
    // downstream receives nothing.
    val modelValue: EyedropperProto.StartRealTimeColorPickingClientMessage = service.toModel(value as ChannelMessage,
        EyedropperProto.StartRealTimeColorPickingClientMessage::class.java)
    downstream.emit(modelValue)
  }
}
