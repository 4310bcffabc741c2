/*
 * Decodes provisioning data read from a device. parseNetworkStatus maps a JSON status through
 * Jackson and a Dto into NetworkIpConfig. parseNetworkList reads a packed binary list of network
 * interfaces. networkListType lets Jackson read a JSON array as a list of SavedWifi. Neither
 * parser throws on bad input: the first falls back to defaults and the second drops incomplete
 * entries.
 */
package admiral.provisioning

import app.bluetooth2.NetworkIpConfig
import app.bluetooth2.NetworkInterfaceParams
import app.bluetooth2.NetworkInterfaceParams.NetworkLinkKind
import app.bluetooth2.SavedWifi
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

object ProvisioningJson {
    val networkListType: TypeReference<List<SavedWifi>> = object : TypeReference<List<SavedWifi>>() {}

    /** Parses a JSON object; `{}`, blank or unparsable input gives [NetworkIpConfig] defaults.  */
    fun parseNetworkStatus(objectMapper: ObjectMapper, json: String): NetworkIpConfig {
        val t = json.trim()
        if (t.isEmpty() || t == "{}") {
            return NetworkIpConfig()
        }
        // runCatching also covers a failing toConfig, not only Jackson parse errors.
        return runCatching {
            objectMapper.readValue(t, NetworkIpConfig.Dto::class.java).toConfig()
        }.getOrElse { NetworkIpConfig() }
    }

    /**
     * Wire format: `u8 count`, then `count` entries of
     * `u8 kind, [4]ip, u8 prefix, u8 name_len, name`. Empty blob means zero entries.
     */
    fun parseNetworkList(bytes: ByteArray): List<NetworkInterfaceParams> {
        if (bytes.isEmpty()) return emptyList()
        var offset = 0
        val count = bytes[offset].toInt() and 0xFF
        offset += 1
        if (count == 0) return emptyList()
        val out = ArrayList<NetworkInterfaceParams>()
        repeat(count) {
            // The seven fixed bytes are kind, four address bytes, prefix and name length. On a
            // short tail the offset does not move, so every later iteration fails the same check
            // and stops.
            if (offset + 7 > bytes.size) return@repeat
            val t = bytes[offset].toInt() and 0xFF
            offset += 1
            val ip = buildString {
                repeat(4) { i ->
                    if (i > 0) append('.')
                    append(bytes[offset + i].toInt() and 0xFF)
                }
            }
            offset += 4
            // The prefix is read as a signed byte, unlike the other fields, so values above 127
            // come out negative.
            val prefix = bytes[offset].toInt()
            offset += 1
            val nameLen = bytes[offset].toInt() and 0xFF
            offset += 1
            if (offset + nameLen > bytes.size) return@repeat
            val name = if (nameLen > 0) {
                String(bytes, offset, nameLen, Charsets.UTF_8)
            } else {
                null
            }
            offset += nameLen
            out.add(
                NetworkInterfaceParams(
                    ip = if (ip == "0.0.0.0") null else ip,
                    prefixLen = prefix,
                    name = name,
                    interfaceType = if (t == 2) NetworkLinkKind.ETHERNET else NetworkLinkKind.WIFI,
                ),
            )
        }
        return out
    }
}
