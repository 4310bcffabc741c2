/*
 * Writes one characteristic and suspends until the client's response stream reports that
 * characteristic's write result, throwing when the status is not success. invoke subscribes first
 * and starts the write inside onSubscription, so a callback that arrives right after the write is
 * still seen. The first matching CharacteristicWrite event ends collection. The inner request
 * picks the API by platform level and throws when the stack refuses to start the write.
 */
package ble.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothStatusCodes
import android.os.Build
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import java.util.UUID

class WriteCharacteristicCoroutine(
    private val client: AdmiralGattClient,
    private val characteristicUuid: UUID,
    private val gatt: BluetoothGatt,
    private val characteristic: BluetoothGattCharacteristic,
    private val value: ByteArray,
) {
    @SuppressLint("MissingPermission")
    suspend operator fun invoke() {
        // Events for other characteristics are skipped by the UUID filter, so only this write's
        // result completes first().
        val write =
            client.responses
                .onSubscription {
                    // The write starts only once the response stream is being collected
                    WriteCharacteristicRequest(
                        gatt = gatt,
                        characteristic = characteristic,
                        value = value,
                    ).execute()
                }.filterIsInstance<AdmiralGattClient.GattEvent.CharacteristicWrite>()
                .filter { it.uuid == characteristicUuid }
                .first()
        // A non-success callback becomes an IllegalStateException naming the status and the UUID.
        if (write.status != BluetoothGatt.GATT_SUCCESS) {
            error("Write failed: ${write.status} on $characteristicUuid")
        }
    }

    private class WriteCharacteristicRequest(
        private val gatt: BluetoothGatt,
        private val characteristic: BluetoothGattCharacteristic,
        private val value: ByteArray,
    ) {
        @SuppressLint("MissingPermission")
        suspend fun execute() {
            // From Android 13 the value is passed directly and a status code comes back; older
            // levels set the value on the characteristic and get a boolean.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                val started =
                    gatt.writeCharacteristic(
                        characteristic,
                        value,
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                    )
                if (started != BluetoothStatusCodes.SUCCESS) {
                    error("writeCharacteristic failed synchronously: status=$started")
                }
            } else {
                @Suppress("DEPRECATION")
                characteristic.value = value
                characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                // A false return raises an IllegalStateException, which ends invoke before any
                // response is awaited.
                check(gatt.writeCharacteristic(characteristic)) { "writeCharacteristic returned false" }
            }
        }
    }
}
