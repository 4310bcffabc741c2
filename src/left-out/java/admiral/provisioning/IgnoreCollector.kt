/*
 * Flow collector for connection states that accepts each emitted value and discards it.
 */
package admiral.provisioning

import kotlinx.coroutines.flow.FlowCollector

object IgnoreCollector : FlowCollector<ProvisioningSession.ConnectionState> {
    override suspend fun emit(value: ProvisioningSession.ConnectionState) = Unit
}
