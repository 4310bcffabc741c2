/*
 * Reports completion of a channel's outbound stream. It first logs the completion through the
 * service's call-log sink when one can be used. It then sends a ChannelCompleteMessage for the
 * channel id, marked with source SERVER, over the message bus. Logging needs a
 * BaseCrossplatformService that reports itself available and has a non-null sink. The bus message
 * is sent in every case, after any logging.
 */
package dorvedex;

import com.lorretor.crossplatform.core.bus.MessageBusImpl;

import com.lorretor.crossplatform.dorvedex.DorveDexProto;
import com.lorretor.crossplatform.service.api.CrossplatformService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.bridge2.BaseCrossplatformService;

import app.analytics6.CallLogSink;

public final class CompleteChannelAction implements Function0<Unit> {
  public final ChannelManager owner;
  public final CrossplatformService service;
  public final DorveDexProto.DorveDexMessage.CreateChannelRequest request;
  public final MessageBusImpl bus;
  public final String channelId;

  public CompleteChannelAction(
      MessageBusImpl messageBus,
      DorveDexProto.DorveDexMessage.CreateChannelRequest createChannelRequest,
      CrossplatformService crossplatformService,
      String channelId,
      ChannelManager channelManager) {
    this.owner = channelManager;
    this.service = crossplatformService;
    this.request = createChannelRequest;
    this.bus = messageBus;
    this.channelId = channelId;
  }

  @Override
  public final Unit invoke() {
    CallLogSink callLogSink;
    BaseCrossplatformService baseCrossplatformService;
    CrossplatformService crossplatformService = this.service;
    // Other CrossplatformService types have no options to read, so they skip logging entirely.
    if (crossplatformService instanceof BaseCrossplatformService) {
      baseCrossplatformService = (BaseCrossplatformService) crossplatformService;
    } else {
      baseCrossplatformService = null;
    }
    if (baseCrossplatformService != null) {
      // The sink is fetched before isAvailable is checked, so getOptions() is called even for an
      // unavailable service.
      CallLogSink callLogSink2 = baseCrossplatformService.getOptions().getCallLogSink();
      if (baseCrossplatformService.isAvailable()) {
        callLogSink = callLogSink2;
      } else {
        callLogSink = null;
      }
    } else {
      callLogSink = null;
    }
    if (callLogSink != null) {
      DorveDexProto.DorveDexMessage.CreateChannelRequest createChannelRequest = this.request;
      // The log entry carries the service and method names from the original create-channel
      // request, so it can be matched to the call that opened the channel.
      callLogSink.logMessage(createChannelRequest.getServiceName(),
          createChannelRequest.getMethodName(),
          "Channel outbound stream completed");
    }
    this.bus
        .send(this.owner.toBusMessage(DorveDexProto.DorveDexMessage.ChannelCompleteMessage.Companion.invoke(
            this.channelId, DorveDexProto.ChannelMessageSource.SERVER)));
    return Unit.INSTANCE;
  }
}
