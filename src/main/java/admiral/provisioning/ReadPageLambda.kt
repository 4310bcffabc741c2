/*
 * Reads the ACK characteristic once, without waiting for a notification.
 */
package admiral.provisioning

import ble.gatt.GattUuids

class ReadPageLambda(private val session: ProvisioningSession) {
    suspend operator fun invoke() =
        session.gattClient.readCharacteristic(GattUuids.ACK_UUID)


}
