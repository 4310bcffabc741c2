/*
 * Decodes each raw bus message into a DorveDexMessage and routes it by subtype, either to the
 * channel manager or to a direct reply on the same bus. Channel lifecycle messages, payloads and
 * exec requests go to the manager; capability and health checks are answered inline; response and
 * error-event subtypes are treated as unexpected and thrown. Any Exception raised while decoding
 * or handling is caught, logged and sent back as a MessageErrorEvent, so it does not escape
 * accept. execResultHandler builds a callback that puts an exec result into an ExecResponse
 * carrying the request's id.
 */
package com.lorretor.crossplatform.core.bus

import com.lorretor.crossplatform.dorvedex.DorveDexProto.ChannelErrorMessageCode
import com.lorretor.crossplatform.dorvedex.DorveDexProto.ChannelMessageSource
import com.lorretor.crossplatform.dorvedex.DorveDexProto.DorveDexMessage
import io.reactivex.functions.Consumer
import app.rpc.json.DorveDexMessageJsonData
import dorvedex.ChannelManager

class MessageDispatcher(
    private val channelManager: ChannelManager,
    private val messageBus: MessageBusImpl
) : Consumer<WebXMessage> {

    override fun accept(webXMessage: WebXMessage) {
        try {
            // Any failure thrown by the decoder lands in the catch below and becomes a
            // MessageErrorEvent.
            val msg =
                    this.channelManager.transformer.codec.decode(
                        DorveDexMessageJsonData(webXMessage.data),
                        DorveDexMessage::class.java
                    )
            when (msg) {
                is DorveDexMessage.CreateChannelRequest -> {
                    channelManager.createChannel(messageBus, msg, webXMessage.data)
                }
                is DorveDexMessage.ChannelErrorMessage -> {
                    channelManager.handleChannelError(
                        messageBus,
                        msg
                    )
                }
                is DorveDexMessage.ChannelCompleteMessage -> {
                    val channelId = msg.channelId
                    val channel =
                        channelManager.channels[channelId]
                    // An unknown id is reported rather than thrown. The reply is a
                    // NOT_FOUND_CHANNEL_ERROR from the server source that names the id; for
                    // example, id 7 yields "the specified channel id — 7 — was not recognized".
                    if (channel == null) {
                        val errMessage =
                            DorveDexMessage.ChannelErrorMessage.invoke(
                                channelId,
                                ChannelErrorMessageCode.NOT_FOUND_CHANNEL_ERROR,
                                "the specified channel id — " +
                                        channelId +
                                        " — was not recognized",
                                ChannelMessageSource.SERVER
                            )
                        messageBus.send(channelManager.toBusMessage(errMessage))
                    } else {
                        // Completing the inbound stream ends it for its subscribers; this branch
                        // does not remove the channel from the map.
                        channel.inboundStream.onComplete()
                    }
                }
                is DorveDexMessage.ChannelPayloadMessage -> {
                    channelManager.handleChannelPayload(messageBus, msg, webXMessage.data)
                }
                is DorveDexMessage.ExecRequest -> {
                    channelManager.handleExec(messageBus, msg, webXMessage.data)
                }
                is DorveDexMessage.ServerReadyEvent -> {
                    // A ready event only clears the manager's disposables; no reply is sent.
                    channelManager.disposables.clear()
                }
                is DorveDexMessage.GetCapabilitiesRequest -> {
                    // Answered inline with a response that echoes the request id, so the caller
                    // can match it.
                    messageBus.send(
                        channelManager.toBusMessage(
                            DorveDexMessage.GetCapabilitiesResponse.invoke(
                                msg.id
                            )
                        )
                    )
                }
                is DorveDexMessage.HealthcheckRequest -> {
                    // Same pattern as capabilities: the response carries the request's id.
                    messageBus.send(
                        channelManager.toBusMessage(
                            DorveDexMessage.HealthcheckResponse.invoke(
                                msg.id
                            )
                        )
                    )
                }
                is DorveDexMessage.CreateChannelResponse,
                is DorveDexMessage.ExecResponse,
                is DorveDexMessage.HealthcheckResponse,
                is DorveDexMessage.GetCapabilitiesResponse,
                is DorveDexMessage.MessageErrorEvent -> {
                    // Response and event subtypes are rejected by throwing, which the catch below
                    // turns into a MessageErrorEvent.
                    throw IllegalArgumentException("message $msg not expected")
                }
            }
        } catch (e: Exception) {
            // The error event carries only e.message, which may be null; the stack trace goes only
            // to the debug log.
            ChannelManager.LOG.logDebug(e, "Error handling message")
            messageBus.send(
                channelManager.toBusMessage(
                    DorveDexMessage.MessageErrorEvent.invoke(e.message)
                )
            )
        }
    }
}

/**
 * Sends the result of an exec request back to the JS side as an exec response.
 */
fun execResultHandler(
    request: DorveDexMessage.ExecRequest,
    messageBus: MessageBusImpl,
    channelManager: ChannelManager
): (Any?) -> Unit = { result ->
    val response = DorveDexMessage.ExecResponse.invoke(requestId = request.id)
    messageBus.send(
        WebXMessage(
            channelManager.transformer.withData(response, response.dataPropertyName, result)
        )
    )
}
