/*
 * Rebuilds one payload from notifications whose first four bytes are command id, sequence number,
 * chunk index and chunk count, with any remaining bytes as chunk data. Each call filters the
 * notification, stores its chunk by index, and returns a Result once every index below the count
 * is held, then clears the store for the next message.
 */
package ble.gatt

/**
 * A null filter accepts any value in that byte.
 */
class NotificationAssembler(
    private val cmdIdFilter: Byte?,
    private val seqNumFilter: Byte?,
) {
    data class Result(
        val cmdId: Byte,
        val seqNum: Byte,
        val payload: ByteArray,
    )

    private val chunks = mutableMapOf<Int, ByteArray>()
    private var expectedCount = 0

    private var lastCmdId: Byte = 0x00
    private var lastSeqNum: Byte = 0x00

    fun onNotification(notification: ByteArray): Result? {
        if (notification.size < 4) return null

        val cmdId = notification[0]
        val seqNum = notification[1]
        if (cmdIdFilter != null && cmdId != cmdIdFilter) return null
        if (seqNumFilter != null && seqNum != seqNumFilter) return null

        lastCmdId = cmdId
        lastSeqNum = seqNum

        val chunkIndex = notification[2].toInt() and 0xFF
        val count = notification[3].toInt() and 0xFF
        // A count change drops stored chunks: after chunks for count 2, a notification with count
        // 3 starts over empty.
        if (count != expectedCount) chunks.clear()
        expectedCount = count
        // The index must be below the count, so index 3 with count 3 is ignored.
        if (chunkIndex >= expectedCount) return null

        // A repeated index overwrites the earlier chunk without changing the map size.
        chunks[chunkIndex] = if (notification.size > 4) notification.copyOfRange(4, notification.size) else ByteArray(0)

        // Chunks from messages with the same count share one map, so only the count decides completeness.
        if (chunks.size != expectedCount) return null

        var payload = ByteArray(0)
        repeat(expectedCount) { index ->
            payload += chunks.getValue(index)
        }
        chunks.clear()

        return Result(
            cmdId = lastCmdId,
            seqNum = lastSeqNum,
            payload = payload,
        )
    }
}
