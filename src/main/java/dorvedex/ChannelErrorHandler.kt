/*
 * Handles an error from a channel's outbound stream. It first writes the error text to the
 * service's call-log sink, then looks the channel up in the dispatcher. A known channel has its
 * outbound subscription disposed and its inbound stream errored. An unknown id gets a
 * NOT_FOUND_CHANNEL_ERROR message. An UNKNOWN_CHANNEL_ERROR message follows in both cases, so an
 * unknown id produces two bus messages. That text uses error.message, so an error without a
 * message reads "an unknown error occurred: \"null\"".
 */
package dorvedex

import app.bridge2.BaseCrossplatformService
import app.analytics6.CallLogSink
import com.lorretor.crossplatform.core.bus.MessageBusImpl as MessageBus
import com.lorretor.crossplatform.dorvedex.DorveDexProto.ChannelErrorMessageCode
import com.lorretor.crossplatform.dorvedex.DorveDexProto.ChannelMessageSource
import com.lorretor.crossplatform.dorvedex.DorveDexProto.DorveDexMessage.ChannelErrorMessage
import com.lorretor.crossplatform.dorvedex.DorveDexProto.DorveDexMessage.CreateChannelRequest
import com.lorretor.crossplatform.service.api.CrossplatformService

class ChannelErrorHandler(
    private val bus: MessageBus,
    private val request: CreateChannelRequest,
    private val service: CrossplatformService,
    private val channelId: String,
    private val dispatcher: ChannelManager
) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    service.let {
      val jsonMessage = "Channel outbound stream error - \"$error\""
      val trackable = service as? BaseCrossplatformService
      // Logging is skipped when the service is not a BaseCrossplatformService or reports itself
      // unavailable.
      val callLogSink: CallLogSink? = trackable?.let {
        val sink = it.options.callLogSink
        if (it.isAvailable) sink else null
      }
      callLogSink?.let {
            it.logMessage(
                request.serviceName,
                request.methodName,
                jsonMessage
            )
          }
    }
    val channel = dispatcher.channels.get(channelId)
    // Unlike the dispose handler, subscribers of the inbound subject receive onError here rather
    // than onComplete.
    if (channel != null) {
      channel.outboundDisposable.dispose()
      channel.inboundStream.onError(error)
    } else {
      val response = ChannelErrorMessage(
          channelId = channelId,
          code = ChannelErrorMessageCode.NOT_FOUND_CHANNEL_ERROR,
          message = "the server for a channel with an unrecognized id — \"$channelId\" — just errored",
          source = ChannelMessageSource.SERVER
      )
      bus.send(dispatcher.toBusMessage(response))
    }
    // always sent, whether or not the channel was found
    bus.send(dispatcher.toBusMessage(
        ChannelErrorMessage(
            channelId = channelId,
            code = ChannelErrorMessageCode.UNKNOWN_CHANNEL_ERROR,
            message = "an unknown error occurred: \"${error.message}\"",
            source = ChannelMessageSource.SERVER
        )
    ))
  }
}
