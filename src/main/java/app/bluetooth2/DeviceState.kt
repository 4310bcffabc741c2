package app.bluetooth2

/**
 * The device state of a cast device (its status characteristic). Wire form (chosen here, the code names none):
 * `u8 provisioning state, u8 wifi status, u8 cloud state, u8 error code, u32 uptime seconds (LE)`.
 */
data class DeviceState(
    val provisioningState: ConnectionStatus,
    val wifiState: WifiStatus,
    val cloudState: CloudState,
    val errorCode: Int,
    val uptimeSeconds: Long,
) {
    enum class WifiStatus { Disconnected, Scanning, Connecting, Connected, HasIp }

    enum class CloudState { Idle, Connecting, KeyReady }

    companion object {
        /** Null for a blob shorter than the 8 bytes of the state. */
        fun parse(bytes: ByteArray): DeviceState? {
            if (bytes.size < 8) return null
            fun u8(i: Int) = bytes[i].toInt() and 0xFF
            return DeviceState(
                ConnectionStatus.fromByte(u8(0)),
                WifiStatus.entries.getOrElse(u8(1)) { WifiStatus.Disconnected },
                CloudState.entries.getOrElse(u8(2)) { CloudState.Idle },
                u8(3),
                (0 until 4).fold(0L) { acc, i -> acc or (u8(4 + i).toLong() shl (8 * i)) },
            )
        }
    }
}
