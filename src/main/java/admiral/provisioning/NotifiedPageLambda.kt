/*
 * Writes a request and suspends until the first change on the ACK characteristic, then returns its
 * value.
 */
package admiral.provisioning

import ble.gatt.GattUuids
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription

class NotifiedPageLambda(private val session: ProvisioningSession, private val payload: ByteArray) {
    suspend operator fun invoke() =
        session.gattClient
            .changes
            .onSubscription {
                // The write happens inside onSubscription, after collection has started, so an
                // acknowledgement that arrives right after the write is not missed.
                session.gattClient.writeCharacteristic(GattUuids.REQUEST_UUID, payload)
            }
            .filter { it.uuid == GattUuids.ACK_UUID }
            .map { it.value }
            .first()
}
