/*
 * Reads the status characteristic through the session's GATT client and returns it as a nullable
 * byte array for callers to check.
 */
package admiral.provisioning

import ble.gatt.GattUuids

class ReadNetworkStatusOrNullBytesFunction(
    private val session: ProvisioningSession,
) {
    suspend operator fun invoke(): ByteArray? = session.gattClient.readCharacteristic(GattUuids.STATUS_UUID)
}
