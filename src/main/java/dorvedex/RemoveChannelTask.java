/*
 * Action that sets the shared done flag and then removes the channel with the given key from the
 * manager's map, but only when that channel exists and its outbound subscription is already
 * disposed.
 */
package dorvedex;

import io.reactivex.functions.Action;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoveChannelTask implements Action {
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
    // The flag is set before the check, so it reads true even when nothing is removed.
    atomicBoolean.set(true);
    Channel channel = channelManager.getChannels().get(str);
    // A missing key or a channel whose subscription is still live leaves the map unchanged.
    if (channel != null && channel.getOutboundDisposable().isDisposed()) {
      ChannelMap channelMap = channelManager.getChannels();
      synchronized (channelMap) {
        channelMap.getMap().remove(str);
      }
      return;
    }
  }
}
