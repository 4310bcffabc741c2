/*
 * Wraps an upstream Flow of ValueProvider values as a Flow of ConnectEventsClientMessage.
 * AppHostRunChannelMapCollector does the per-value conversion with the given service.
 */
package com.lorretor.crossplatform.publish.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream channel message to an [AppHostProto.ConnectEventsClientMessage].
 */
class AppHostRunChannelMapFlow (
    private val `upstream`: Flow<ValueProvider>,
    private val `service`: AppHostHostServiceClientProto.AppHostService
) : Flow<AppHostProto.ConnectEventsClientMessage> {
    /**
     * Each collect call collects upstream anew through a fresh collector wrapper, so separate
     * collections share no state, and upstream exceptions and cancellation reach the caller
     * unchanged.
     */
    public override suspend fun collect(collector: FlowCollector<AppHostProto.ConnectEventsClientMessage>): Unit =
        upstream.collect(AppHostRunChannelMapCollector(`collector`, `service`))
}
