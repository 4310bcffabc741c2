/*
 * Pairs a characteristic UUID with notified bytes, equal when the UUID and byte contents match.
 */
package ble.gatt

import java.util.UUID

data class GattNotification(val uuid: UUID, val value: ByteArray) {
    override fun equals(other: Any?): Boolean =
        other is GattNotification && uuid == other.uuid && value.contentEquals(other.value)

    override fun hashCode(): Int = uuid.hashCode()
}
