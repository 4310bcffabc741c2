/*
 * A Wi-Fi event collector that ignores each value, for callers that must collect a flow but need
 * none of its events.
 */
package admiral.provisioning

import kotlinx.coroutines.flow.FlowCollector

object NoOpCollector : FlowCollector<ProvisioningSession.WifiEventKind> {
    // Discards every emitted event.
    override suspend fun emit(value: ProvisioningSession.WifiEventKind) {}
}
