package ble.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import java.util.UUID

/**
 * Suspends with no timeout until a read result for this UUID arrives. A false return from
 * readCharacteristic or a non-zero status throws IllegalStateException.
 */
suspend fun AdmiralGattClient.readCharacteristicCoroutine(uuid_: UUID, gatt_: BluetoothGatt, chr_: BluetoothGattCharacteristic): ByteArray? {
    val responses = responses

    val gatt = gatt_
    val chr = chr_
    val uuid = uuid_
    // The read is started only once the collector is subscribed, so the response event cannot be missed.
    val events = responses.onSubscription { gatt.readCharacteristic(chr) || error("readCharacteristic returned false") }

    val response = events.filterIsInstance<AdmiralGattClient.GattEvent.CharacteristicRead>()
    // Reads of other characteristics share the response stream, so results are matched by UUID.
    val matching = response.filter { it.uuid == uuid }
    val e = matching.first()
    // The event value may still be null on success.
    return if (e.status == BluetoothGatt.GATT_SUCCESS) e.value else error("Read failed: ${e.status} on $uuid")
}
