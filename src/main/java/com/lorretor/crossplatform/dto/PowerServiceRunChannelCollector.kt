/*
 * Adapts a Flow of ValueProvider into a Flow of WatchLowPowerModeSettingClientMessage, converting
 * each item through the given service.
 */
package com.lorretor.crossplatform.dto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

class PowerServiceRunChannelCollector(
  private val upstream: Flow<ValueProvider>,
  private val service: PowerHostServiceClientProto.PowerService,
) : Flow<PowerProto.WatchLowPowerModeSettingClientMessage> {

  override suspend fun collect(
    collector: FlowCollector<PowerProto.WatchLowPowerModeSettingClientMessage>
  ) {
    // This flow is cold, so each collect call restarts upstream with a fresh emitter.
    upstream.collect(
      PowerServiceRunChannelEmitter(collector, service)
    )
  }
}
