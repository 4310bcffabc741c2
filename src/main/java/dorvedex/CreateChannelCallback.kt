/*
 * Sends a channel response back over the bus as a server-sourced ChannelPayloadMessage. Before
 * sending, the response is encoded to JSON only so it can be written to the service's call-log
 * sink, and only when the service is an available BaseCrossplatformService. Any failure in that
 * step is logged and never stops the send.
 */
package dorvedex

import app.bridge2.BaseCrossplatformService
import app.analytics6.CallLogSink
import com.lorretor.crossplatform.core.bus.MessageBusImpl as MessageBus
import com.lorretor.crossplatform.core.bus.WebXMessage
import com.lorretor.crossplatform.dorvedex.DorveDexProto.ChannelMessageSource
import com.lorretor.crossplatform.dorvedex.DorveDexProto.DorveDexMessage.ChannelPayloadMessage
import com.lorretor.crossplatform.dorvedex.DorveDexProto.DorveDexMessage.CreateChannelRequest
import com.lorretor.crossplatform.service.api.CrossplatformService

class CreateChannelCallback(
    private val bus: MessageBus,
    private val request: CreateChannelRequest,
    private val service: CrossplatformService,
    private val channelId: String,
    private val dispatcher: ChannelManager
) : (Any?) -> Unit {
  override fun invoke(response: Any?) {
    val transformer = dispatcher.transformer
    val service = service
    val request = request
    try {
      // A null response throws here and lands in the catch, so nothing reaches the sink, but the
      // null is still sent below as the payload data.
      val json = transformer.codec.encode(response!!).value
      val trackable = service as? BaseCrossplatformService
      val callLogSink: CallLogSink? = trackable?.let {
        val sink = it.options.callLogSink
        if (it.isAvailable) sink else null
      }
      callLogSink?.let {
            it.logMessage(
                request.serviceName,
                request.methodName,
                json
            )
          }
    } catch (e: Exception) {
      ChannelManager.LOG.d("failed to transform proto - \"$response\" to JSON because of \"$e\"")
    }
    val payload = ChannelPayloadMessage(
        channelId = channelId,
        source = ChannelMessageSource.SERVER
    )
    // The raw response, not the JSON, is attached under the payload's own data property name.
    val busMessage = transformer.withData(
        message = payload,
        dataPropertyName = payload.dataPropertyName,
        data = response
    )
    bus.send(WebXMessage(busMessage))
  }
}
