/*
 * Reads the raw status characteristic through the session's GATT client in one suspending call and
 * leaves parsing to callers.
 */
package admiral.provisioning

import ble.gatt.GattUuids

class ReadNetworkStatusBytesFunction(
    private val session: ProvisioningSession,
) {
    suspend operator fun invoke(): ByteArray = session.gattClient.readCharacteristic(GattUuids.STATUS_UUID)
}
