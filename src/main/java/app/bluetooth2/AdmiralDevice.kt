/*
 * Holds one scanned Bluetooth device and the values read for it. Two instances are equal, and hash
 * alike, when their Bluetooth addresses match, even if name, signal strength or state differ. The
 * hash bytes are also shown as hex text.
 */
package app.bluetooth2

import android.bluetooth.BluetoothDevice

class AdmiralDevice(
    val bluetoothDevice: BluetoothDevice,
    val name: String,
    val rssi: Int,
    val protocolVersion: Int,
    val deviceType: Int,
    val provisioningState: ConnectionStatus,
    val deviceIdHash: ByteArray,
    val hasLed: Boolean,
    val hasDisplay: Boolean,
) {

    /**
     * Each byte becomes two lowercase hex digits, including negative bytes, so bytes 0x0A and 0xFF
     * give "0aff".
     */
    val deviceIdHashHex: String
        get() = deviceIdHash.joinToString("") { "%02x".format(it) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdmiralDevice) return false
        // Only the address is compared, so a later scan of the same device with a new rssi
        // replaces or matches the earlier entry in sets and maps.
        return bluetoothDevice.address == other.bluetoothDevice.address
    }

    override fun hashCode(): Int {
        return bluetoothDevice.address.hashCode()
    }

    /**
     * contentToString prints the hash bytes themselves rather than the array reference.
     */
    override fun toString(): String {
        return "AdmiralDevice(" +
                "bluetoothDevice=$bluetoothDevice, " +
                "name=$name, " +
                "rssi=$rssi, " +
                "protocolVersion=$protocolVersion, " +
                "deviceType=$deviceType, " +
                "provisioningState=$provisioningState, " +
                "deviceIdHash=${deviceIdHash.contentToString()}, " +
                "hasLed=$hasLed, " +
                "hasDisplay=$hasDisplay" +
                ")"
    }
}
