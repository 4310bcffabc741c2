package ble.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.util.UUID
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The GATT client of one cast device: Android's callbacks become [responses] (operation results)
 * and [changes] (notified values); each operation is started once its result is being collected.
 */
class AdmiralGattClient(val context: Context, val device: BluetoothDevice) {

    sealed class GattEvent {
        class ServicesDiscovered(val status: Int) : GattEvent()
        class Disconnected(val status: Int) : GattEvent()
        class DescriptorWrite(val characteristicUuid: UUID, val status: Int) : GattEvent()
        class CharacteristicRead(val uuid: UUID, val status: Int, val value: ByteArray?) : GattEvent()
        class CharacteristicWrite(val uuid: UUID, val status: Int) : GattEvent()
        class MtuChanged(val mtu: Int, val status: Int) : GattEvent()
    }

    var gatt: BluetoothGatt? = null

    val responses = MutableSharedFlow<GattEvent>(extraBufferCapacity = 64)

    val changes = MutableSharedFlow<GattNotification>(extraBufferCapacity = 64)

    val callback = object : BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!gatt.discoverServices()) responses.tryEmit(GattEvent.ServicesDiscovered(BluetoothGatt.GATT_FAILURE))
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                responses.tryEmit(GattEvent.Disconnected(status))
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            responses.tryEmit(GattEvent.ServicesDiscovered(status))
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            responses.tryEmit(GattEvent.MtuChanged(mtu, status))
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            responses.tryEmit(GattEvent.CharacteristicRead(characteristic.uuid, status, value))
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            responses.tryEmit(GattEvent.CharacteristicRead(characteristic.uuid, status, characteristic.value))
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            responses.tryEmit(GattEvent.CharacteristicWrite(characteristic.uuid, status))
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            responses.tryEmit(GattEvent.DescriptorWrite(descriptor.characteristic.uuid, status))
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            changes.tryEmit(GattNotification(characteristic.uuid, value))
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            @Suppress("DEPRECATION")
            changes.tryEmit(GattNotification(characteristic.uuid, characteristic.value ?: ByteArray(0)))
        }
    }

    private fun requireGatt(): BluetoothGatt = checkNotNull(gatt) { "Not connected" }

    private fun characteristic(uuid: UUID): BluetoothGattCharacteristic =
        checkNotNull(requireGatt().getService(GattUuids.SERVICE_UUID)?.getCharacteristic(uuid)) {
            "Characteristic $uuid not found"
        }

    /** Connects and discovers the device's services. */
    @SuppressLint("MissingPermission")
    suspend fun connect() = coroutineScope { connectGattLambda(this@AdmiralGattClient) }

    @SuppressLint("MissingPermission")
    suspend fun discoverServices() {
        check(requireGatt().discoverServices()) { "discoverServices returned false" }
    }

    suspend fun requestMtu(mtu: Int): Int = requestMtuCoroutine(requireGatt(), mtu)

    suspend fun readCharacteristic(uuid: UUID): ByteArray =
        readCharacteristicCoroutine(uuid, requireGatt(), characteristic(uuid)) ?: ByteArray(0)

    suspend fun writeCharacteristic(uuid: UUID, value: ByteArray) =
        WriteCharacteristicCoroutine(this, uuid, requireGatt(), characteristic(uuid), value)()

    /** Turns on the notifications of one characteristic, locally and on the device (its CCCD). */
    @SuppressLint("MissingPermission")
    suspend fun enableNotifications(uuid: UUID) {
        val gatt = requireGatt()
        val characteristic = characteristic(uuid)
        check(gatt.setCharacteristicNotification(characteristic, true)) { "setCharacteristicNotification returned false" }
        val descriptor = checkNotNull(characteristic.getDescriptor(GattUuids.CCCD_UUID)) { "No CCCD on $uuid" }
        EnableNotificationsLambda.execute(gatt, descriptor, uuid, this)
    }
}
