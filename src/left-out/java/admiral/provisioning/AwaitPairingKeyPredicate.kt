package admiral.provisioning

import app.bluetooth2.ConnectionStatus
import app.bluetooth2.DeviceState

class AwaitPairingKeyPredicate {
    operator fun invoke(state: DeviceState): Boolean =
        state.connectionStatus == ConnectionStatus.CLOUD_PAIRED ||
            state.keyState == DeviceState.KeyState.KEY_READY
}
