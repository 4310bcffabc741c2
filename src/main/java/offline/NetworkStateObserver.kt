/*
 * Ties default-network callbacks to a lifecycle, so the listener hears connectivity changes only
 * while the owner is started. One ConnectivityCallback instance is reused, so unregistering
 * removes exactly the callback registered earlier.
 */
package offline

import android.net.ConnectivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.content.Context

class NetworkStateObserver(
  context: Context,
  val offlineEventsCallback: Listener,
) : DefaultLifecycleObserver {
  /**
   * The !! makes construction throw if the system returns no connectivity service.
   */
  private val connectivityManager: ConnectivityManager =
    context.getSystemService(ConnectivityManager::class.java)!!

  private val networkCallback: ConnectivityCallback = ConnectivityCallback(this)

  override fun onStart(owner: LifecycleOwner) {
    connectivityManager.registerDefaultNetworkCallback(networkCallback)
  }

  override fun onStop(owner: LifecycleOwner) {
    connectivityManager.unregisterNetworkCallback(networkCallback)
  }

  interface Listener {
    fun onConnectionLost()
    fun onConnectionAvailable()
  }
}
