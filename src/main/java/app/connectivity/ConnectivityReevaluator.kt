/*
 * Reports the stored online flag to the connectivity manager for whichever network is active each
 * time reevaluate is called.
 */
package app.connectivity

/**
 * Reports the active network's connectivity for [NetworkStateProviderImpl.reevaluatedState].
 */
internal class ConnectivityReevaluator(
  private val provider: NetworkStateProviderImpl,
  private val isOnline: Boolean
) {
  fun reevaluate() {
    provider.connectivityManager
        .reportNetworkConnectivity(
            provider.connectivityManager.activeNetwork,
            isOnline
        )
  }
}
