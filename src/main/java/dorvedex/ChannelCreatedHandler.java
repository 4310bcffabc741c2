/*
 * Kotlin function that, whatever argument it receives, calls ChannelManager.notifyServiceCall with
 * the stored service, create-channel request and channel id.
 */
package dorvedex;

import com.lorretor.crossplatform.dorvedex.DorveDexProto;
import com.lorretor.crossplatform.service.api.CrossplatformService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChannelCreatedHandler implements Function1 {
  public final CrossplatformService service;
  public final DorveDexProto.DorveDexMessage.CreateChannelRequest request;
  public final String key;

  public ChannelCreatedHandler(
      ChannelManager channelManager,
      CrossplatformService crossplatformService,
      DorveDexProto.DorveDexMessage.CreateChannelRequest createChannelRequest,
      String channelId) {
    this.service = crossplatformService;
    this.request = createChannelRequest;
    this.key = channelId;
  }

  @Override
  public final Object invoke(Object obj) {
    ChannelManager.notifyServiceCall(
        this.service, this.request, this.key);
    // Returning Unit.INSTANCE meets the Function1 contract for a Kotlin function with no result;
    // ConsumerAdapter with kind 0 casts its delegate to this class to call it.
    return Unit.INSTANCE;
  }
}
