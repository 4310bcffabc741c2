/*
 * Tears down a channel when its owning dispatcher is disposed: the outbound subscription is
 * disposed and the inbound stream completes normally.
 */
package dorvedex

class ChannelDisposeHandler : (String, Channel) -> Unit {
  override fun invoke(
    channelId: String,
    channel: Channel
  ) {
    ChannelManager.LOG.d("the dispatcher that owns the associated channel has been disposed")
    channel.outboundDisposable.dispose()
    channel.inboundStream.onComplete()
  }
}
