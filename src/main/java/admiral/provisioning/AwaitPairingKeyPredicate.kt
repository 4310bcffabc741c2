/*
 * Checks whether a device state shows cloud-paired provisioning or a ready cloud key.
 */
package admiral.provisioning

import app.bluetooth2.ConnectionStatus
import app.bluetooth2.DeviceState

class AwaitPairingKeyPredicate {
    /**
     * Either condition alone returns true.
     */
    operator fun invoke(state: DeviceState): Boolean =
        state.provisioningState == ConnectionStatus.CloudPaired ||
            state.cloudState == DeviceState.CloudState.KeyReady
}
