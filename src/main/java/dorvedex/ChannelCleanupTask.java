/*
 * Action that tears down a channel by key: it disposes the channel's outbound subscription, then
 * removes the key from the manager's channel map unless the first flag is true while the second is
 * false.
 */
package dorvedex;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.functions.Action;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChannelCleanupTask implements Action {
  public final ChannelManager owner;
  public final String key;
  public final AtomicBoolean cancelled;
  public final AtomicBoolean keepAlive;

  public ChannelCleanupTask(ChannelManager channelManager,
      String key,
      AtomicBoolean atomicBoolean,
      AtomicBoolean atomicBoolean2) {
    this.owner = channelManager;
    this.key = key;
    this.cancelled = atomicBoolean;
    this.keepAlive = atomicBoolean2;
  }

  @Override
  public final void run() {
    ChannelManager channelManager = this.owner;
    String string = this.key;
    AtomicBoolean atomicBoolean = this.cancelled;
    AtomicBoolean atomicBoolean2 = this.keepAlive;
    Channel channel = channelManager.getChannels().get(string);
    if (channel != null) {
      channel.getOutboundDisposable().dispose();
    }
    // Disposal happens even when removal is skipped; for example cancelled true and keepAlive
    // false disposes the stream but keeps the map entry.
    if (atomicBoolean.get()) {
      if (!atomicBoolean2.get()) {
        return;
      }
    }
    dorvedex.ChannelMap channelMap = channelManager.getChannels();
    // Locking on the ChannelMap object keeps this removal from racing other code that synchronizes
    // on the same map.
    synchronized (channelMap) {
      channelMap.getMap().remove(string);
    }
  }
}
