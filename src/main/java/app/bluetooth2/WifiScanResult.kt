/*
 * Holds a scanned network's SSID, RSSI signal strength and encryption flag.
 */
package app.bluetooth2

data class WifiScanResult(
    val ssid: String,
    val rssi: Int,
    val isEncrypted: Boolean,
)
