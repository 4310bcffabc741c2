/*
 * Tests runChannel on a small Echo service that has a Jackson codec and a call log sink. The first
 * test overrides connectEcho with a Transformer and collects the flow that runChannel returns. The
 * second leaves connectEcho unset and records which exception class each action name raises.
 */
package com.lorretor.crossplatform.echo.dto

import android.app.Application
import app.analytics6.CallLogSink
import app.bridge2.BaseCrossplatformService
import app.pipeline.Processor
import app.pipeline.Transformer
import app.rpc.json.DorveDexMessageJsonData
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.service.api.CrossplatformService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The generated clients' channel dispatch: runChannel decodes the create request and each inbound
 * message through the service's codec and hands them to the action's Transformer; unary actions,
 * unknown actions and unset channels fail as the bus expects.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EchoChannelClientTest {
  /**
   * Shared by both tests; the codec turns each JSON string into the action's request or message
   * type.
   */
  private val options = BaseCrossplatformService.Options(ObjectMapperJsonCodec(ObjectMapper()), CallLogSink())

  /**
   * Open so that a test can add connectEcho. The echo action is a unary Processor that does
   * nothing, so "echo" exists but is not a channel.
   */
  private open class Echo(options: Options) : BaseCrossplatformService(options), EchoHostServiceClientProto.EchoService {
    override val echo = Processor<EchoProto.EchoRequest, EchoProto.EchoResponse> { _, _, _ -> }
  }

  /**
   * Wraps raw JSON text as message data for the codec.
   */
  private fun json(s: String) = DorveDexMessageJsonData(s)

  @Test
  fun channelMapsInboundMessagesThroughTheTransformer() = runBlocking {
    val service = object : Echo(options) {
      override val connectEcho = object : Transformer<EchoProto.ConnectEchoRequest, EchoProto.ConnectEchoClientMessage,
          EchoProto.ConnectEchoServerMessage> {
        override fun transform(createdFrom: EchoProto.ConnectEchoRequest?, current: Flow<EchoProto.ConnectEchoClientMessage>) =
            current.map { EchoProto.ConnectEchoServerMessage(it.data + "!") }
      }
    }
    // The create request is {} and the inbound messages decode to data "a" and "b". The transform
    // appends "!", and toList gathers "a!" and "b!" in order.
    val out = service.runChannel("connectEcho", json("{}"), flowOf(json("""{"A":"a"}"""), json("""{"A":"b"}"""))).toList()
    assertEquals(listOf(EchoProto.ConnectEchoServerMessage("a!"), EchoProto.ConnectEchoServerMessage("b!")), out)
    // With connectEcho overridden, capabilities reports the action's name; the next test shows
    // null when it is not.
    assertEquals("connectEcho", service.capabilities.connectEcho)
  }

  @Test
  fun unaryUnknownAndUnsetChannelsFail() {
    val service = Echo(options)
    assertEquals(null, service.capabilities.connectEcho)
    // The flow is never collected, so these failures are thrown by the runChannel call itself. The
    // !! asserts that the call failed, and only the exception's class is compared.
    fun failure(action: String) =
        runCatching { service.runChannel(action, json("{}"), flowOf()) }.exceptionOrNull()!!::class
    // Declared but unset gives CapabilityNotImplemented, a unary action gives RpcProtocolMismatch,
    // and an unknown name gives UnknownCapability.
    assertEquals(CrossplatformService.CapabilityNotImplemented::class, failure("connectEcho"))
    assertEquals(CrossplatformService.RpcProtocolMismatch::class, failure("echo"))
    assertEquals(CrossplatformService.UnknownCapability::class, failure("shout"))
  }
}
