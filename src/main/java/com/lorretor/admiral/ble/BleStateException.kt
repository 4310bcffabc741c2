/*
 * Sealed subclasses give each reason its own type and fixed message, so a when over them can be
 * exhaustive.
 */
package com.lorretor.admiral.ble

/** Why Bluetooth LE cannot be used right now. */
sealed class BleStateException(message: String) : IllegalStateException(message) {
    class BluetoothDisabled : BleStateException("Bluetooth is turned off")
    class BluetoothUnavailable : BleStateException("Bluetooth is not available on this device")
    /**
     * sdk only fills the message; no field keeps it.
     */
    class UnsupportedAndroidVersion(sdk: Int) : BleStateException("Bluetooth LE set-up needs Android 12 (API 31); this is API $sdk")
}
