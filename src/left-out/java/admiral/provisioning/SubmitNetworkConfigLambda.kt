/*
 * Binds one network command to a session so that one suspending call passes it to the session's
 * writeEncryptedConfig.
 */
package admiral.provisioning

import app.bluetooth2.NetworkCommand

class SubmitNetworkConfigLambda(
    private val session: ProvisioningSession,
    private val config: NetworkCommand,
) {
    suspend operator fun invoke() {
        session.writeEncryptedConfig(config)
    }
}
