/*
 * Exposes a stream of ValueProvider items as a Flow of current-playback-time client messages,
 * doing no work until something collects it.
 */
package com.lorretor.crossplatform.playback.dto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

class ConnectOnCurrentPlaybackTimeUpdateFlow(
  private val upstream: Flow<ValueProvider>,
  private val service: LocalVideoPlaybackHostServiceClientProto.LocalVideoPlaybackService
) : Flow<LocalVideoPlaybackProto.ConnectOnCurrentPlaybackTimeUpdateClientMessage> {

  /**
   * Each collect call starts its own upstream collection with a fresh emitter and suspends until
   * upstream completes.
   */
  override suspend fun collect(collector: FlowCollector<LocalVideoPlaybackProto.ConnectOnCurrentPlaybackTimeUpdateClientMessage>) = upstream.collect(
    ConnectOnCurrentPlaybackTimeUpdateEmitter(collector, service)
  )
}
