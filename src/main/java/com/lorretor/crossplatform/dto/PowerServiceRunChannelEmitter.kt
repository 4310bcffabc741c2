/*
 * Forwards each value to the downstream collector of PowerServiceRunChannelCollector, keeping
 * upstream order.
 */
package com.lorretor.crossplatform.dto

import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

// Converts each upstream channel message into a WatchLowPowerModeSettingClientMessage before emitting it
class PowerServiceRunChannelEmitter<T>(
  private val collector: FlowCollector<PowerProto.WatchLowPowerModeSettingClientMessage>,
  private val service: PowerHostServiceClientProto.PowerService,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // The cast is unchecked, so a value that is not a ValueProvider throws here. Emit suspends
    // until downstream handles the message.
    collector.emit(service.toModel(value as ValueProvider, PowerProto.WatchLowPowerModeSettingClientMessage::class.java))
  }
}
