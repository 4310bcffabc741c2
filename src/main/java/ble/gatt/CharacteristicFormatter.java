/*
 * Turns a BluetoothGattCharacteristic into one indented text line. The line is four spaces, then
 * char=, then the characteristic's UUID string.
 */
package ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import kotlin.jvm.functions.Function1;

public final class CharacteristicFormatter implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) obj;
        return "    char=" + characteristic.getUuid();
    }
}
