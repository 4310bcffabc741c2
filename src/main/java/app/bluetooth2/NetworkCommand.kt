/*
 * Models network commands as a sealed hierarchy: Ethernet or Wi-Fi settings, deleting a Wi-Fi
 * network by SSID, and an empty command. Dto is a flat envelope used for the serialized form, with
 * Jackson annotations. The companion object rejects a static address that is present but is not
 * written as dotted IPv4 with a prefix length.
 */
package app.bluetooth2

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

sealed class NetworkCommand {

    // Static-IP shape validation: an address must carry a CIDR prefix length.
    companion object {
        /**
         * The pattern checks only the shape of the address: one to three digits per octet and one
         * or two digits for the prefix, with no numeric range check.
         */
        val cidrPattern = Regex("""^\d{1,3}(?:\.\d{1,3}){3}/\d{1,2}$""")

        fun validateStaticIp(ip: String?) {
            if (ip != null && !cidrPattern.matches(ip)) {
                throw IllegalArgumentException(
                    "Static IP must include CIDR prefix length (e.g. \"192.168.1.50/24\"); got \"$ip\"",
                )
            }
        }
    }

    data class Ethernet(val staticIp: String?, val gateway: String?, val dns: String?) : NetworkCommand()
    data class WifiConfig(val ssid: String, val psk: String, val priority: Int?, val staticIp: String?, val gateway: String?, val dns: String?) : NetworkCommand() {
        // Masks the psk so it is not printed.
        override fun toString(): String =
            "Wifi(ssid=$ssid, psk=${if (psk.isEmpty()) "<empty>" else "***"}, priority=$priority, staticIp=$staticIp, gateway=$gateway, dns=$dns)"
    }
    data class DeleteWifi(val ssid: String) : NetworkCommand()
    // Command envelope as serialized; null fields are omitted.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    data class Dto(
        val action: String,
        val type: String? = null,
        val ssid: String? = null,
        val psk: String? = null,
        val priority: Int? = null,
        val ip: String? = null,
        @param:JsonProperty("gw") @field:JsonProperty("gw") val gateway: String? = null,
        val dns: String? = null,
    )
    object EmptyCommand : NetworkCommand()
}
