/*
 * Holds the fixed UUIDs of one custom GATT service and its characteristics, plus the standard
 * descriptor UUID used to switch on notifications. The custom UUIDs differ only in the last two
 * hex digits of their first group. Each is parsed once, when the object is first accessed.
 */
package ble.gatt

import java.util.UUID

object GattUuids {
    private val BASE_UUID: UUID = UUID.fromString("A0FD0001-C2E1-4F9C-8D2A-0B6C3E4D5F60")

    val SERVICE_UUID: UUID = UUID.fromString("A0FD0010-C2E1-4F9C-8D2A-0B6C3E4D5F60")

    val REQUEST_UUID: UUID = UUID.fromString("A0FD0011-C2E1-4F9C-8D2A-0B6C3E4D5F60")
    val RESPONSE_UUID: UUID = UUID.fromString("A0FD0012-C2E1-4F9C-8D2A-0B6C3E4D5F60")

    val CONTROL_UUID: UUID = UUID.fromString("A0FD0020-C2E1-4F9C-8D2A-0B6C3E4D5F60")
    val STATUS_UUID: UUID = UUID.fromString("A0FD0021-C2E1-4F9C-8D2A-0B6C3E4D5F60")
    val ACK_UUID: UUID = UUID.fromString("A0FD0022-C2E1-4F9C-8D2A-0B6C3E4D5F60")

    val DATA_UUID: UUID = UUID.fromString("A0FD0030-C2E1-4F9C-8D2A-0B6C3E4D5F60")
    val NOTIFY_UUID: UUID = UUID.fromString("A0FD0040-C2E1-4F9C-8D2A-0B6C3E4D5F60")
    val CONFIG_UUID: UUID = UUID.fromString("A0FD0050-C2E1-4F9C-8D2A-0B6C3E4D5F60")
    val STREAM_UUID: UUID = UUID.fromString("A0FD0060-C2E1-4F9C-8D2A-0B6C3E4D5F60")
    val EXTRA_UUID: UUID = UUID.fromString("A0FD00F0-C2E1-4F9C-8D2A-0B6C3E4D5F60")

    /**
     * This is the standard Bluetooth Client Characteristic Configuration Descriptor, written to
     * enable notifications or indications on a characteristic.
     */
    val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
}
