/*
 * Routes each echo action to exactly one entry point: the unary echo through run and the streaming
 * connectEcho through runChannel. Asking either entry point for the other's action throws
 * RpcProtocolMismatch, while an unknown name throws UnknownCapability. Implementers supply echo,
 * optionally connectEcho, and the toModel and asTyped converters that both paths use.
 */
package com.lorretor.crossplatform.echo.dto

import com.lorretor.crossplatform.echo.dto.EchoHostServiceProto.EchoCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import app.pipeline.Transformer
import kotlinx.coroutines.flow.Flow

/**
 * Echo host service: a unary echo and an optional echo channel, whose inbound messages EchoRunChannelMapFlow maps.
 */
object EchoHostServiceClientProto {
  interface EchoService : CrossplatformService {
    val echo: Processor<EchoProto.EchoRequest, EchoProto.EchoResponse>

    /**
     * Null by default; while it stays null the channel is not advertised, and runChannel throws
     * CapabilityNotImplemented for it.
     */
    val connectEcho: Transformer<EchoProto.ConnectEchoRequest, EchoProto.ConnectEchoClientMessage, EchoProto.ConnectEchoServerMessage>?
      get() = null

    override fun serviceIdentifier(): String = "Echo"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: EchoCapabilities
      get() = EchoCapabilities(
          serviceName = "Echo",
          echo = "echo",
          connectEcho = "connectEcho".takeIf { connectEcho != null })

    /**
     * callContext is not forwarded; the processor always receives null as its third argument.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, callContext: CallContext?) {
      when (action) {
        "echo" -> echo.process(
            toModel(argument, EchoProto.EchoRequest::class.java), asTyped(callback, EchoProto.EchoResponse::class.java), null)
        "connectEcho" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    /**
     * For connectEcho, transform receives the parsed request and the inbound stream wrapped
     * together with this service, and its flow is returned to the caller.
     */
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        when (action) {
          "connectEcho" -> (connectEcho ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, EchoProto.ConnectEchoRequest::class.java), EchoRunChannelMapFlow(inboundStream, this))
          "echo" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    fun <T> toModel(argument: ValueProvider, clazz: Class<T>): T

    fun <T> asTyped(callback: ObjectResultCallback, clazz: Class<T>): ResultCallback<T>
  }
}
