package ble.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import androidx.annotation.RequiresPermission
import ble.gatt.AdmiralGattClient.GattEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

// Connects once collection of the event flow has started, then waits for service discovery or a disconnect.
@RequiresPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
internal suspend fun CoroutineScope.connectGattLambda(client: AdmiralGattClient) {
    // Issuing connectGatt inside onSubscription means the collector is already subscribed, so a fast
    // discovery or disconnect event cannot be missed.
    val results = client.responses.onSubscription {
        client.gatt = client.device.connectGatt(
            client.context,
            false,
            client.callback,
            BluetoothDevice.TRANSPORT_LE,
        )
    }
    // Other events are skipped; a successful discovery returns normally, while a failed discovery
    // or a disconnect throws.
    when (val first = results.first { it is GattEvent.ServicesDiscovered || it is GattEvent.Disconnected }) {
        is GattEvent.ServicesDiscovered -> if (first.status != BluetoothGatt.GATT_SUCCESS) {
            error("Service discovery failed: ${first.status}")
        }
        is GattEvent.Disconnected -> error("GATT disconnected during connect (status=${first.status})")
        else -> Unit
    }
}
