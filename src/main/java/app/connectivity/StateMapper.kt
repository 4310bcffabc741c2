package app.connectivity

import app.connectivity.NetworkStateProvider.NetworkState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A mapper for each item emitted via the
 * [NetworkStateProviderImpl.state] chain.
 */
private class StateMapper(
    private val upstream: FlowCollector<NetworkState>,
    private val provider: NetworkStateProviderImpl
) : FlowCollector<Unit> {
  /**
   * Ignores the trigger value and emits a fresh reading of the current network state each time.
   */
  override suspend fun emit(value: Unit) = upstream.emit(provider.currentNetworkState())
}
