/*
 * Forwards system network availability and loss callbacks to the owning observer's listener, one
 * call per event.
 */
package offline

import android.net.ConnectivityManager
import android.net.Network

class ConnectivityCallback(
  private val observer: NetworkStateObserver,
) : ConnectivityManager.NetworkCallback() {

  override fun onAvailable(network: Network) {
    observer.offlineEventsCallback.onConnectionAvailable()
  }

  override fun onLost(network: Network) {
    observer.offlineEventsCallback.onConnectionLost()
  }
}
