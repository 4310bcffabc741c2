/*
 * Lets a collector of ConnectEventsClientMessage accept upstream values of any type T. Each value
 * is cast to ValueProvider, converted by the service's toModel, and passed downstream in order.
 */
package com.lorretor.crossplatform.publish.dto

import app.pipeline.ValueProvider
import kotlinx.coroutines.flow.FlowCollector

public class AppHostRunChannelMapCollector<T>(
    private val `collector`: FlowCollector<AppHostProto.ConnectEventsClientMessage>,
    private val `service`: AppHostHostServiceClientProto.AppHostService
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a ValueProvider fails this cast with ClassCastException, which
        // propagates out of emit into the upstream collect.
        val `message` = value as ValueProvider
        val `model`: AppHostProto.ConnectEventsClientMessage =
            `service`.toModel(`message`, AppHostProto.ConnectEventsClientMessage::class.java)
        // emit suspends until the downstream collector has handled the model, so upstream waits
        // for each message in turn.
        `collector`.emit(`model`)
    }
}
