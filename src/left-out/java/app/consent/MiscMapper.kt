/*
 * Maps a value by caseIndex to one of four things: GETUI membership of a consent set, a default
 * ScreenStoreData, the result of nv.d_2.a(), or a text dump of a Bluetooth GATT service.
 */
package app.consent

import android.bluetooth.BluetoothGattService
import ble.gatt.CharacteristicFormatter
import com.lorretor.editor.crossplatform.proto.ScreenStoreData
import consent.ConsentType

class MiscMapper(
    val caseIndex: Int
) : Function1<Any, Any?> {
    private operator fun invoke(p0: BluetoothGattService): String {
        val uuid = p0.uuid
        val characteristics = p0.characteristics
        // A service with two characteristics yields three lines: the indented service UUID, then
        // one CharacteristicFormatter line for each characteristic.
        val characteristicsToString = "  service=$uuid\n" + characteristics.joinToString(
            separator = "\n", transform = CharacteristicFormatter()
        )
        return characteristicsToString
    }

    override fun invoke(p0: Any): Any? {
        return when (this.caseIndex) {
            0 -> (p0 as Set<*>).contains(ConsentType.GETUI)
            1 -> ScreenStoreData.getDefaultInstance()
            2 -> nv.d_2.a()
            else -> invoke(p0 as BluetoothGattService)
        }
    }
}
