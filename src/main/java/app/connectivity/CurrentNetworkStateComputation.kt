package app.connectivity

import android.net.ConnectivityManager
import android.os.Build
import app.connectivity.NetworkStateProvider.NetworkState

/**
 * Computes the current network state for [NetworkStateProviderImpl.currentNetworkState].
 */
internal class CurrentNetworkStateComputation(
  private val provider: NetworkStateProviderImpl
) {
  operator fun invoke(): NetworkState {
    val connectivityManager = provider.connectivityManager
    return connectivityManager.check {
      val capabilities = provider.capabilities
      // With no active network the result is Offline without checking capabilities.
      val network = connectivityManager.activeNetwork ?: return NetworkState.Offline
      // Below API 29, the legacy NetworkInfo must also report connected; capabilities alone are
      // trusted from 29 on.
      if (Build.VERSION.SDK_INT < 29) {
        provider.hasCapabilities(network, capabilities) &&
            connectivityManager
                .getNetworkInfo(network)
                ?.isConnected == true
      } else {
        provider.hasCapabilities(network, capabilities)
      }
    }
  }
}

/**
 * Wraps a connectivity test so any thrown error becomes Offline instead of propagating.
 */
private inline fun ConnectivityManager.check(
  isConnected: (ConnectivityManager) -> Boolean
): NetworkState =
    if (
        try {
          isConnected(this)
        } catch (_: Throwable) {
          // If we can't determine that a network
          // actually is connected then that is the
          // same as a network isn't connected
          false
        }
    ) {
      NetworkState.Online
    } else {
      NetworkState.Offline
    }
