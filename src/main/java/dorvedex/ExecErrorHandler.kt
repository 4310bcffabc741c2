/*
 * Turns a failed exec request into an ExecResponse error sent over the bus under the request's id.
 * It then logs the failure and reports it to the dispatcher's error tracker, tagged with the
 * WEBCHANNEL bridge type.
 */
package dorvedex

import app.bridge2.BridgeRegistry
import com.lorretor.crossplatform.core.bus.MessageBusImpl as MessageBus
import com.lorretor.crossplatform.dorvedex.DorveDexProto.ExecResponseErrorType
import com.lorretor.crossplatform.dorvedex.DorveDexProto.DorveDexMessage.ExecRequest
import com.lorretor.crossplatform.dorvedex.DorveDexProto.DorveDexMessage.ExecResponse
import com.lorretor.crossplatform.service.api.CrossplatformService

class ExecErrorHandler(
    private val bus: MessageBus,
    private val dispatcher: ChannelManager,
    private val request: ExecRequest
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    // Missing or unimplemented capabilities map to METHOD_NOT_FOUND_2; every other error,
    // including wrapped execution failures, maps to METHOD_EXECUTION_ERROR.
    val type = when (error) {
      is CrossplatformService.CapabilityNotImplemented, is CrossplatformService.UnknownCapability ->
        ExecResponseErrorType.METHOD_NOT_FOUND_2
      else -> ExecResponseErrorType.METHOD_EXECUTION_ERROR
    }
    // For a CapabilityExecuteException the cause's message is preferred, so the generic wrapper
    // text from ExecRequestTask gives way to the underlying failure's message when a cause is
    // present.
    val message = if (error is CrossplatformService.CapabilityExecuteException) {
      error.cause?.message ?: error.message
    } else {
      error.message
    }
    val response = dispatcher.toBusMessage(
        ExecResponse(
            errorMessage = message,
            errorType = type,
            requestId = request.id
        )
    )
    bus.send(response)
    ChannelManager.LOG.logDebug(
        error,
        "Failure during run '${request.serviceName}:${request.methodName}'"
    )
    dispatcher.errorTracker.track(
        messageId = request.id,
        serviceName = request.serviceName,
        methodName = request.methodName,
        bridgeType = BridgeRegistry.BridgeType.WEBCHANNEL,
        error = error
    )
  }
}
