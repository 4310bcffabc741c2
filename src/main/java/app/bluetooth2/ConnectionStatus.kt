package app.bluetooth2

/**
 * A cast device's provisioning progress, as its advertisement and its device state carry it (one
 * byte, the entry's ordinal; an unknown value reads as [Error]).
 */
enum class ConnectionStatus {
    Unprovisioned,
    WifiConfigured,
    WifiConnected,
    CloudPaired,
    FullyProvisioned,
    Error;

    companion object {
        fun fromByte(value: Int): ConnectionStatus = entries.getOrElse(value) { Error }
    }
}
