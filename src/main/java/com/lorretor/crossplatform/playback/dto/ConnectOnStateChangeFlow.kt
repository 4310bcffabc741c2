/*
 * Wraps a ValueProvider flow so that collectors receive state-change client messages, converted by
 * ConnectOnStateChangeEmitter.
 */
package com.lorretor.crossplatform.playback.dto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

class ConnectOnStateChangeFlow(
  private val upstream: Flow<ValueProvider>,
  private val service: LocalVideoPlaybackHostServiceClientProto.LocalVideoPlaybackService
) : Flow<LocalVideoPlaybackProto.ConnectOnStateChangeClientMessage> {

  /**
   * Every collection re-collects upstream through a new emitter, so an exception from conversion
   * or from the collector ends this collect call.
   */
  override suspend fun collect(collector: FlowCollector<LocalVideoPlaybackProto.ConnectOnStateChangeClientMessage>) = upstream.collect(
    ConnectOnStateChangeEmitter(collector, service)
  )
}
