/*
 * Feeds ValueProvider items into a collector of current-playback-time client messages, converting
 * each item with the playback service on the way.
 */
package com.lorretor.crossplatform.playback.dto

import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

internal class ConnectOnCurrentPlaybackTimeUpdateEmitter(
  private val downstream: FlowCollector<LocalVideoPlaybackProto.ConnectOnCurrentPlaybackTimeUpdateClientMessage>,
  private val service: LocalVideoPlaybackHostServiceClientProto.LocalVideoPlaybackService
) : FlowCollector<ValueProvider> {

  /**
   * Each value is converted and forwarded in the collecting coroutine, so failures from toModel or
   * downstream propagate up through the upstream collection.
   */
  override suspend fun emit(value: ValueProvider) = service.toModel(
    value,
    LocalVideoPlaybackProto.ConnectOnCurrentPlaybackTimeUpdateClientMessage::class.java
  ).let { downstream.emit(it) }
}
