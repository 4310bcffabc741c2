/*
 * Reports whether the device has usable connectivity, both as a one-off suspending query and as a
 * flow. Both paths compute the state with currentNetworkState on the IO dispatcher, and
 * reevaluatedState first has ConnectivityReevaluator recheck the active network. The flow
 * registers a callback for networks with the internet and not-restricted capabilities, and
 * re-queries the full state on each signal.
 */
package app.connectivity

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.connectivity.NetworkStateProvider.NetworkState
import dispatchers.DispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

class NetworkStateProviderImpl(
    internal val connectivityManager: ConnectivityManager,
    private val dispatchersProvider: DispatchersProvider,
) : NetworkStateProvider {

    @SuppressLint("InlinedApi")
    internal val capabilities =
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)

    /**
     * forceReport only reaches the reevaluator; the returned state always comes from a fresh query
     * after reevaluation finishes.
     */
    override suspend fun reevaluatedState(forceReport: Boolean): NetworkState {
        withContext(dispatchersProvider.io()) {
            if (connectivityManager.activeNetwork != null) {
                ConnectivityReevaluator(this@NetworkStateProviderImpl, forceReport).reevaluate()
            }
        }
        // Runs even when there is no active network, in which case the result is Offline.
        return queryConnectivity()
    }

    private suspend fun queryConnectivity(): NetworkState =
        withContext(dispatchersProvider.io()) { currentNetworkState() }

    /**
     * Runs on the caller's thread; the suspending paths wrap it in the IO dispatcher.
     */
    fun currentNetworkState(): NetworkState = CurrentNetworkStateComputation(this)()

    // A network whose capabilities cannot be read counts as lacking every required one.
    internal fun hasCapabilities(network: Network, required: List<Int>): Boolean =
        required.all { connectivityManager.getNetworkCapabilities(network)?.hasCapability(it) == true }

    /**
     * Each collection emits the current state at once through onStart, then one freshly queried
     * state per callback signal; nothing removes repeated equal states.
     */
    override fun state(): Flow<NetworkState> {
        return callbackFlow<Unit> {
            val networkRequest = NetworkRequest.Builder().apply {
                capabilities.forEach { addCapability(it) }
            }.build()

            val callback = NetworkAvailabilityCallback(this)

            connectivityManager.registerNetworkCallback(networkRequest, callback)
            // Suspends until the collector cancels, then unregisters, so each collection adds and
            // removes its own callback.
            awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
        }.map { queryConnectivity() }
            .onStart { emit(queryConnectivity()) }
    }
}
