package dorvedex;

import com.lorretor.crossplatform.dorvedex.DorveDexProto$DorveDexMessage;
import com.lorretor.crossplatform.service.api.CrossplatformService;

import functional.Consumer2;

public final class ChannelCloseConsumer implements Consumer2 {
  public final CrossplatformService service;
  public final DorveDexProto$DorveDexMessage.CreateChannelRequest request;
  public final String key;

  public ChannelCloseConsumer(ChannelManager channelManager, CrossplatformService crossplatformService, DorveDexProto$DorveDexMessage.CreateChannelRequest createChannelRequest, String key) {
    this.service = crossplatformService;
    this.request = createChannelRequest;
    this.key = key;
  }

  @Override
  public final void accept(Object obj) {
    ChannelManager.notifyServiceCall(
        this.service, this.request, this.key);
  }
}
