/*
 * Enables notifications on a characteristic by writing the enable value to its descriptor, then
 * suspends until the client's response flow reports that write. The write is issued inside
 * onSubscription, so the awaited event cannot arrive before collection starts; a synchronous
 * rejection or a non-success status throws.
 */
package ble.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import androidx.annotation.RequiresPermission
import ble.gatt.AdmiralGattClient.GattEvent
import java.util.UUID
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

internal object EnableNotificationsLambda {
    // Writes the notification-enable value once collection has started, then waits for the matching descriptor write.
    @RequiresPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
    internal suspend fun execute(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        characteristicUuid: UUID,
        client: AdmiralGattClient,
    ) {
        client.responses.onSubscription {
            // API 33 and up pass the value as an argument and return a status code, while older
            // levels set it on the descriptor and return a Boolean.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val status = gatt.writeDescriptor(
                    descriptor,
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                )
                check(status == BluetoothGatt.GATT_SUCCESS) {
                    "writeDescriptor failed synchronously: status=$status"
                }
            } else {
                @Suppress("DEPRECATION")
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                @Suppress("DEPRECATION")
                val ok = gatt.writeDescriptor(descriptor)
                check(ok) { "writeDescriptor returned false" }
            }
        }.filterIsInstance<GattEvent.DescriptorWrite>().filter {
            // Only events for this characteristic's UUID are accepted, so a descriptor write for
            // another characteristic does not end the wait.
            it.characteristicUuid == characteristicUuid
        }.first().also { result ->
            if (result.status != BluetoothGatt.GATT_SUCCESS) {
                error("Descriptor write failed: ${result.status}")
            }
        }
    }
}
