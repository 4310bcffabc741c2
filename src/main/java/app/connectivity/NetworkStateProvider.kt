package app.connectivity

import kotlinx.coroutines.flow.Flow

interface NetworkStateProvider {
  /**
   * Returns a flow of the device's NetworkState.
   */
  fun state(): Flow<NetworkState>

  /**
   * Checks whether this device reports being connected to the internet.
   *
   * @see ConnectivityManager.reportNetworkConnectivity
   */
  suspend fun reevaluatedState(forceReport: Boolean): NetworkState

  /**
   * Only two states exist; any uncertainty is reported as Offline.
   */
  sealed class NetworkState {
    data object Online : NetworkState()
    data object Offline : NetworkState()
  }
}
