/*
 * Suspend action that, given a device state, passes the stored network command, the state and a
 * writer to hasReachedNetworkConfigConnectedState and returns its result. Invoking the writer
 * returns the session's network list bytes.
 */
package admiral.provisioning

import app.bluetooth2.DeviceState
import app.bluetooth2.NetworkCommand
import java.io.Serializable

class SubmitNetworkConfigAction(
    private val transport: NetworkCommand,
    private val session: ProvisioningSession,
) {
    /**
     * Built once per action, so every invocation shares the same writer bound to this session.
     */
    private val writer = NetworkConfigWriter(session)

    suspend operator fun invoke(state: DeviceState): Either<ProvisioningFailure, State.NetworkConfig> =
        hasReachedNetworkConfigConnectedState(transport, state, writer)

    private class NetworkConfigWriter(private val session: ProvisioningSession) : suspend () -> Serializable {
        override suspend fun invoke(): Serializable =
            session.readNetworkListBytes()
    }
}
