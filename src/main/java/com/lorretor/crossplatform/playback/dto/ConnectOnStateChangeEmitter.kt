/*
 * Converts each incoming ValueProvider into a state-change client message through the service's
 * toModel and hands it to the wrapped collector.
 */
package com.lorretor.crossplatform.playback.dto

import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

internal class ConnectOnStateChangeEmitter(
  private val downstream: FlowCollector<LocalVideoPlaybackProto.ConnectOnStateChangeClientMessage>,
  private val service: LocalVideoPlaybackHostServiceClientProto.LocalVideoPlaybackService
) : FlowCollector<ValueProvider> {

  /**
   * Exactly one message is emitted per input value, in upstream order, with nothing buffered.
   */
  override suspend fun emit(value: ValueProvider) = service.toModel(
    value,
    LocalVideoPlaybackProto.ConnectOnStateChangeClientMessage::class.java
  ).let { downstream.emit(it) }
}
