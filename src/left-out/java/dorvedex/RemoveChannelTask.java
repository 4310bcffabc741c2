package dorvedex;

import functional.DeferredAction;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoveChannelTask implements DeferredAction {
  public final AtomicBoolean done;
  public final ChannelManager owner;
  public final String key;

  public RemoveChannelTask(AtomicBoolean done, ChannelManager channelManager, String str) {
    this.done = done;
    this.owner = channelManager;
    this.key = str;
  }

  @Override
  public final void run() {
    AtomicBoolean atomicBoolean = this.done;
    ChannelManager channelManager = this.owner;
    String str = this.key;
    atomicBoolean.set(true);
    Channel2 channel = channelManager.channels.get(str);
    if (channel != null && channel.outboundDisposable.isDisposed()) {
      ChannelMap channelMap = channelManager.channels;
      // Removal locks the channel map, matching other writers.
      synchronized (channelMap) {
        channelMap.map.remove(str);
      }
      return;
    }
  }
}
