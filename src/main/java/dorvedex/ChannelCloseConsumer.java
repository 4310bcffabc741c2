/*
 * Rx Consumer that ignores the value it receives and forwards the stored service, create-channel
 * request and key to ChannelManager.notifyServiceCall.
 */
package dorvedex;

import com.lorretor.crossplatform.dorvedex.DorveDexProto;
import com.lorretor.crossplatform.service.api.CrossplatformService;

import io.reactivex.functions.Consumer;

public final class ChannelCloseConsumer implements Consumer {
  public final CrossplatformService service;
  public final DorveDexProto.DorveDexMessage.CreateChannelRequest request;
  public final String key;

  public ChannelCloseConsumer(ChannelManager channelManager, CrossplatformService crossplatformService, DorveDexProto.DorveDexMessage.CreateChannelRequest createChannelRequest, String key) {
    this.service = crossplatformService;
    this.request = createChannelRequest;
    this.key = key;
  }

  @Override
  public final void accept(Object obj) {
    // This runs for every emitted item, so the notification repeats once per item with the same
    // arguments.
    ChannelManager.notifyServiceCall(
        this.service, this.request, this.key);
  }
}
