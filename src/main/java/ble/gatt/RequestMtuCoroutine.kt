package ble.gatt

import android.bluetooth.BluetoothGatt
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

/**
 * Suspends until the next MtuChanged event. The returned MTU is the one the stack reports, not
 * necessarily the one requested.
 */
suspend fun AdmiralGattClient.requestMtuCoroutine(gatt_: BluetoothGatt, mtu: Int): Int {
    val responses = responses

    val gatt = gatt_
    // The request is started only once the collector is subscribed, so the response event cannot be missed.
    val events = responses.onSubscription { gatt.requestMtu(mtu) || error("requestMtu returned false") }

    val response = events.filterIsInstance<AdmiralGattClient.GattEvent.MtuChanged>()
    // With no filter, any MtuChanged event ends the wait, not only the reply to this request.
    val e = response.first()
    return if (e.status == BluetoothGatt.GATT_SUCCESS) e.mtu else error("MTU change failed: ${e.status}")
}
