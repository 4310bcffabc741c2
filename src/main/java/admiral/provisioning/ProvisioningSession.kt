package admiral.provisioning

import app.bluetooth2.DeviceState
import app.bluetooth2.HardwareInfo
import app.bluetooth2.NetworkCommand
import app.bluetooth2.NetworkInterfaceParams
import app.bluetooth2.NetworkIpConfig
import app.bluetooth2.SavedWifi
import app.bluetooth2.WifiScanResult
import app.logging.TagLogTree
import ble.gatt.AdmiralGattClient
import ble.gatt.GattUuids
import ble.gatt.NotificationAssembler
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.admiral.ble.session.AdmiralProvisioningError
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

internal val LOG = TagLogTree("AdmiralProvisioning")

/**
 * The provisioning protocol over one connected cast device: commands go to the request
 * characteristic in frames (`u8 command id, u8 sequence, u8 chunk index, u8 chunk count`, then
 * the payload: the header that [NotificationAssembler] reads) and are answered on the response
 * characteristic (a status byte, 0 for success, then JSON or the command's bytes, or the UTF-8
 * reason of a failure); the device's state (status), network list (data) and hardware info
 * (extra) are read from their own characteristics.
 */
class ProvisioningSession(val gattClient: AdmiralGattClient, private val objectMapper: ObjectMapper) {

    private val sequence = AtomicInteger()
    private val commandLock = Mutex()
    private var mtu = DEFAULT_MTU

    /** Turns on the response and acknowledgement notifications. */
    suspend fun enableNotifications() {
        gattClient.enableNotifications(GattUuids.RESPONSE_UUID)
        gattClient.enableNotifications(GattUuids.ACK_UUID)
    }

    suspend fun negotiateMtu() {
        mtu = gattClient.requestMtu(MAX_MTU)
    }

    suspend fun discoverServices() = gattClient.discoverServices()

    /**
     * Sends one command and returns its response's payload. A response not notified in time is
     * read from the response characteristic; a failure status throws [AdmiralProvisioningError]
     * with the device's reason.
     */
    suspend fun command(commandId: Byte, payload: ByteArray = ByteArray(0)): ByteArray = commandLock.withLock {
        val seq = sequence.incrementAndGet().toByte()
        // ATT takes 3 bytes of each packet.
        val frames = frames(commandId, seq, payload, mtu - 3)
        frames.dropLast(1).forEach { gattClient.writeCharacteristic(GattUuids.REQUEST_UUID, it) }
        val response = withTimeoutOrNull(COMMAND_TIMEOUT_MS) {
            coroutineScope { NotifyResultLambda(this@ProvisioningSession, frames.last(), commandId, seq, NotificationAssembler(commandId, seq)).invoke(this) }
        } ?: coroutineScope { ReadFallbackLambda(this@ProvisioningSession, NotificationAssembler(commandId, seq), commandId, seq).invoke(this) }
        val status = response.payload.firstOrNull() ?: throw AdmiralProvisioningError("Empty response to command $commandId")
        val body = response.payload.copyOfRange(1, response.payload.size)
        if (status != 0.toByte()) throw AdmiralProvisioningError(String(body, Charsets.UTF_8))
        body
    }

    suspend fun readDeviceState(): DeviceState? = ReadNetworkStatusOrNullBytesFunction(this)()?.let { DeviceState.parse(it) }

    suspend fun readNetworkListBytes(): ByteArray = gattClient.readCharacteristic(GattUuids.DATA_UUID)

    /** The device's network interfaces. */
    suspend fun readWifiNetworks(): List<NetworkInterfaceParams> = ProvisioningJson.parseNetworkList(readNetworkListBytes())

    /** The Wi-Fi networks the device sees: a JSON list of `{"ssid", "rssi", "enc"}`. */
    suspend fun getWifiNetworks(): List<WifiScanResult> =
        objectMapper.readTree(command(CMD_WIFI_SCAN)).map {
            WifiScanResult(it.path("ssid").asText(), it.path("rssi").asInt(), it.path("enc").asBoolean())
        }

    suspend fun getSavedNetworks(): List<SavedWifi> =
        objectMapper.readValue(command(CMD_SAVED_NETWORKS), ProvisioningJson.networkListType)

    /**
     * Writes a network configuration (JSON of [NetworkCommand.Dto]). With [autoStatusRequest] it
     * asks for the device's status and waits until the configured network has an address.
     */
    suspend fun writeNetworkConfig(config: NetworkCommand, autoStatusRequest: Boolean) {
        command(CMD_NETWORK_CONFIG, objectMapper.writeValueAsBytes(config.toDto()))
        if (!autoStatusRequest) return
        sendStatusRequest()
        withTimeout(NETWORK_TIMEOUT_MS) {
            while (true) {
                val state = readDeviceState()
                if (state != null && hasReachedNetworkConfigConnectedState(config, state) { readWifiNetworks() }) break
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    suspend fun deleteWifiNetwork(ssid: String) = writeNetworkConfig(NetworkCommand.DeleteWifi(ssid), autoStatusRequest = false)

    suspend fun sendStatusRequest() {
        command(CMD_STATUS_REQUEST)
    }

    /** Asks the device to pair with the cloud and returns its pairing key once it is ready ([timeoutMillis] at most). */
    suspend fun provisionDevice(timeoutMillis: Long): String {
        command(CMD_PROVISION)
        val ready = AwaitPairingKeyPredicate()
        withTimeout(timeoutMillis) {
            while (true) {
                val state = readDeviceState()
                if (state != null && ready(state)) break
                delay(POLL_INTERVAL_MS)
            }
        }
        return String(command(CMD_PAIRING_KEY), Charsets.UTF_8)
    }

    suspend fun getDeviceInfo(): HardwareInfo? =
        gattClient.readCharacteristic(GattUuids.EXTRA_UUID).takeIf { it.isNotEmpty() }
            ?.let { objectMapper.readValue(it, HardwareInfo::class.java) }

    suspend fun startWifiScan(durationSeconds: Int) {
        command(CMD_IDENTIFY, byteArrayOf(durationSeconds.coerceIn(0, 0xFF).toByte()))
    }

    suspend fun resetDevice() {
        command(CMD_RESET)
    }

    /** The Ethernet interface's IP settings. */
    suspend fun getDeviceStatus(): NetworkIpConfig =
        ProvisioningJson.parseNetworkStatus(objectMapper, String(command(CMD_ETHERNET_STATUS), Charsets.UTF_8))

    /** The IP settings of the saved Wi-Fi network [ssid]. */
    suspend fun getNetworkStatus(ssid: String): NetworkIpConfig =
        ProvisioningJson.parseNetworkStatus(objectMapper, String(command(CMD_WIFI_STATUS, ssid.toByteArray()), Charsets.UTF_8))

    suspend fun writeVolumeConfig(payload: ByteArray) {
        command(CMD_VOLUME_CONFIG, payload)
    }

    companion object {
        const val HEADER_SIZE = 4
        const val DEFAULT_MTU = 23
        const val MAX_MTU = 517
        const val COMMAND_TIMEOUT_MS = 10_000L
        const val NETWORK_TIMEOUT_MS = 60_000L
        const val POLL_INTERVAL_MS = 500L

        // Command ids (chosen here: the code names the commands, not their values).
        const val CMD_NETWORK_CONFIG: Byte = 0x01
        const val CMD_STATUS_REQUEST: Byte = 0x02
        const val CMD_WIFI_SCAN: Byte = 0x03
        const val CMD_SAVED_NETWORKS: Byte = 0x04
        const val CMD_PROVISION: Byte = 0x05
        const val CMD_PAIRING_KEY: Byte = 0x06
        const val CMD_IDENTIFY: Byte = 0x07
        const val CMD_RESET: Byte = 0x08
        const val CMD_ETHERNET_STATUS: Byte = 0x09
        const val CMD_WIFI_STATUS: Byte = 0x0A
        const val CMD_VOLUME_CONFIG: Byte = 0x0B

        /** The frames of one message, each at most [frameSize] bytes (at least one frame, also for no payload). */
        fun frames(commandId: Byte, sequence: Byte, payload: ByteArray, frameSize: Int): List<ByteArray> {
            val room = (frameSize - HEADER_SIZE).coerceAtLeast(1)
            val parts = if (payload.isEmpty()) listOf(payload) else payload.toList().chunked(room).map { it.toByteArray() }
            require(parts.size <= 0xFF) { "Message of ${payload.size} bytes needs more than 255 frames" }
            return parts.mapIndexed { index, part -> byteArrayOf(commandId, sequence, index.toByte(), parts.size.toByte()) + part }
        }

        /** The command envelope of a network command. */
        fun NetworkCommand.toDto(): NetworkCommand.Dto = when (this) {
            is NetworkCommand.WifiConfig -> {
                NetworkCommand.validateStaticIp(staticIp)
                NetworkCommand.Dto("save", "wifi", ssid, psk, priority, staticIp, gateway, dns)
            }
            is NetworkCommand.Ethernet -> {
                NetworkCommand.validateStaticIp(staticIp)
                NetworkCommand.Dto("save", "ethernet", ip = staticIp, gateway = gateway, dns = dns)
            }
            is NetworkCommand.DeleteWifi -> NetworkCommand.Dto("delete", "wifi", ssid = ssid)
            NetworkCommand.EmptyCommand -> NetworkCommand.Dto("none")
        }
    }
}
