/*
 * Echoes input back to the caller through the cross-platform service base. The unary call answers
 * each request with a response carrying the same data. The streaming call turns each inbound
 * client message into a server message with the same data. Both handlers are built once per
 * service instance and keep no state. The stream does nothing until it is collected, then forwards
 * messages in order.
 */
package app.wrapper

import app.bridge2.BaseCrossplatformService
import app.logging.TagLogTree
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.pipeline.Transformer
import com.lorretor.crossplatform.echo.dto.EchoHostServiceClientProto.EchoService
import com.lorretor.crossplatform.echo.dto.EchoProto.ConnectEchoClientMessage
import com.lorretor.crossplatform.echo.dto.EchoProto.ConnectEchoRequest
import com.lorretor.crossplatform.echo.dto.EchoProto.ConnectEchoServerMessage
import com.lorretor.crossplatform.echo.dto.EchoProto.EchoRequest
import com.lorretor.crossplatform.echo.dto.EchoProto.EchoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implementation of [EchoService] that sends the data of each request back to the caller.
 */
class EchoServiceImpl(
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), EchoService {
  companion object {
    private val LOG = TagLogTree(EchoServiceImpl::class.java.simpleName)
  }


  override val echo: Processor<EchoRequest, EchoResponse> = EchoUnaryHandler()

  override val connectEcho: Transformer<
      ConnectEchoRequest, ConnectEchoClientMessage, ConnectEchoServerMessage> = ConnectEchoHandler()

  class EchoUnaryHandler : Processor<EchoRequest, EchoResponse> {
    override fun process(
        request: EchoRequest,
        callback: ResultCallback<EchoResponse>,
        callContext: CallContext?
    ) {
      // The reply is sent synchronously with null as the second argument, and the call context is
      // ignored.
      callback.onResult(
          EchoResponse(request.data),
          null
      )
    }
  }

  class ConnectEchoHandler : Transformer<
      ConnectEchoRequest, ConnectEchoClientMessage, ConnectEchoServerMessage> {

    override fun transform(
        create: ConnectEchoRequest?,
        inboundStream: Flow<ConnectEchoClientMessage>
    ): Flow<ConnectEchoServerMessage> {
      // The create request may be null; it is only logged and does not change what is echoed.
      LOG.logDebug("connectEcho: got create request $create")
      return ConnectEchoStream(inboundStream)
    }
  }

  class ConnectEchoStream(
      private val inbound: Flow<ConnectEchoClientMessage>
  ) : Flow<ConnectEchoServerMessage> {
    override suspend fun collect(collector: FlowCollector<ConnectEchoServerMessage>) {
      // The flow is cold: each collect starts a fresh collection of the inbound flow, and upstream
      // errors or cancellation reach the caller's collector.
      inbound.collect(ConnectEchoMapper(collector))
    }

    private class ConnectEchoMapper(
        private val downstream: FlowCollector<ConnectEchoServerMessage>
    ) : FlowCollector<ConnectEchoClientMessage> {

      override suspend fun emit(value: ConnectEchoClientMessage) {
        // Emission suspends until downstream accepts each message, so a slow collector also slows
        // consumption of the inbound flow.
        downstream.emit(
            ConnectEchoServerMessage(value.data)
        )
      }
    }
  }
}
