package com.lorretor.crossplatform.echo.dto

import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

// Converts each incoming channel value into a ConnectEchoClientMessage before passing it on.
class EchoRunChannelCollector(
    private val downstream: FlowCollector<EchoProto.ConnectEchoClientMessage>,
    private val service: EchoHostServiceClientProto.EchoService
) : FlowCollector<ValueProvider> {
    override suspend fun emit(value: ValueProvider) {
        // Each value is converted with the service before it reaches downstream, so the collector
        // emits exactly one message per upstream value, in order.
        downstream.emit(service.toModel(value, EchoProto.ConnectEchoClientMessage::class.java))
    }
}
