/*
 * Turns every system network callback into a bare Unit signal on a coroutine producer channel, so
 * the consumer re-reads connectivity itself instead of using the callback arguments. Whoever owns
 * the channel registers the callback; availability, blocking, capability, link, losing and lost
 * events each send one signal.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class NetworkAvailabilityCallback(
    private val channel: ProducerScope<Unit>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // trySendBlocking may block the callback thread until the channel accepts; its result is
        // ignored, so a send to a closed channel is dropped.
        channel.trySendBlocking(Unit)
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        channel.trySendBlocking(Unit)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        channel.trySendBlocking(Unit)
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        channel.trySendBlocking(Unit)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        channel.trySendBlocking(Unit)
    }

    override fun onLost(network: Network) {
        channel.trySendBlocking(Unit)
    }
}
