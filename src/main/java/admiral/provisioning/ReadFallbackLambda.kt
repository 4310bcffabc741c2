/*
 * Reads the response characteristic directly instead of waiting for a notification, and logs the
 * bytes in hex. It then parses them with the assembler. It throws IllegalStateException when the
 * frame declares more than one chunk, or when the assembler returns null.
 */
package admiral.provisioning

import ble.gatt.GattUuids
import ble.gatt.NotificationAssembler
import ble.gatt.NotificationAssembler.Result as AssembledNotification
import kotlinx.coroutines.CoroutineScope

class ReadFallbackLambda(
    private val session: ProvisioningSession,
    private val parser: NotificationAssembler,
    private val commandId: Byte,
    private val sequence: Byte,
) : suspend (CoroutineScope) -> AssembledNotification {
    override suspend fun invoke(scope: CoroutineScope): AssembledNotification {
        val bytes = session.gattClient.readCharacteristic(GattUuids.RESPONSE_UUID)
        LOG.debug("CMD_RESPONSE read fallback: bytes=%s", bytes.joinToString("") { "%02x".format(it) })
        // Byte 3 of a frame carries the total chunk count.
        val total = if (bytes.size >= 4) bytes[3].toInt() and 0xFF else 0
        check(total <= 1) {
            ("CMD_RESPONSE multi-chunk response (totalChunks=$total) cannot be reassembled from the read-fallback path — " +
                "the characteristic only exposes the latest chunk. cmdId=0x%02x seq=0x%02x; the device must deliver " +
                "this command via CCCD notification.").format(commandId, sequence)
        }
        return parser.onNotification(bytes)
            ?: error("CMD_RESPONSE read returned no matching frame for cmdId=0x%02x seq=0x%02x".format(commandId, sequence))
    }
}
