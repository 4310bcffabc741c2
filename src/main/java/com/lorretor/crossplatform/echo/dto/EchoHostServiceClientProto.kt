package com.lorretor.crossplatform.echo.dto

import com.lorretor.crossplatform.echo.dto.EchoHostServiceProto.EchoCapabilities
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.ResultCallback as a_2
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2
import app.pipeline.Transformer as g_2

/**
 * Echo host service: a unary echo and an optional echo channel, whose inbound messages EchoRunChannelMapFlow maps.
 */
object EchoHostServiceClientProto {
  interface EchoService : CrossplatformService {
    val echo: b_2<EchoProto.EchoRequest, EchoProto.EchoResponse>

    val connectEcho: g_2<EchoProto.ConnectEchoRequest, EchoProto.ConnectEchoClientMessage, EchoProto.ConnectEchoServerMessage>?
      get() = null

    override fun serviceIdentifier(): String = "Echo"

    /** Optional actions are advertised only when their handler is set. */
    override val capabilities: EchoCapabilities
      get() = EchoCapabilities(
          serviceName = "Echo",
          echo = "echo",
          connectEcho = "connectEcho".takeIf { connectEcho != null })

    override fun run(action: String, argument: d_2, callback: c_2, callContext: f_2?) {
      when (action) {
        "echo" -> echo.process(
            toModel(argument, EchoProto.EchoRequest::class.java), asTyped(callback, EchoProto.EchoResponse::class.java), null)
        "connectEcho" -> throw CrossplatformService.RpcProtocolMismatch(action)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        when (action) {
          "connectEcho" -> (connectEcho ?: throw CrossplatformService.CapabilityNotImplemented(action))
              .transform(toModel(argument, EchoProto.ConnectEchoRequest::class.java), EchoRunChannelMapFlow(inboundStream, this))
          "echo" -> throw CrossplatformService.RpcProtocolMismatch(action)
          else -> throw CrossplatformService.UnknownCapability(action)
        }

    fun <T> toModel(argument: d_2, clazz: Class<T>): T

    fun <T> asTyped(callback: c_2, clazz: Class<T>): a_2<T>
  }
}
