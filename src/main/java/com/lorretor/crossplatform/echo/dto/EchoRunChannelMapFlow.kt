/*
 * Wraps a flow of ValueProvider so it yields ConnectEchoClientMessage values.
 */
package com.lorretor.crossplatform.echo.dto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.pipeline.ValueProvider

class EchoRunChannelMapFlow(
    private val upstream: Flow<ValueProvider>,
    private val service: EchoHostServiceClientProto.EchoService
) : Flow<EchoProto.ConnectEchoClientMessage> {
    /**
     * Each collect runs upstream again, converting every item through service.toModel.
     */
    override suspend fun collect(collector: FlowCollector<EchoProto.ConnectEchoClientMessage>) =
        upstream.collect(EchoRunChannelCollector(collector, service))
}
