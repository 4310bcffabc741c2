/*
 * Holds IP settings for a network and builds them from JSON through Dto. Dto accepts either ip or
 * static_ip_cidr for the address and either gw or gateway for the gateway. Dto.toConfig turns its
 * optional dhcp flag into a definite one.
 */
package app.bluetooth2

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class NetworkIpConfig(
    val dhcp: Boolean = true,
    val staticIpCidr: String? = null,
    val gateway: String? = null,
    val dns: String? = null,
) {
    data class Dto @JsonCreator constructor(
        @param:JsonProperty("dhcp") @field:JsonProperty("dhcp") private val dhcpRaw: Boolean? = null,
        @param:JsonAlias("static_ip_cidr") @param:JsonProperty("ip")
        @field:JsonAlias("static_ip_cidr") @field:JsonProperty("ip") private val staticIpCidr: String? = null,
        @param:JsonAlias("gateway") @param:JsonProperty("gw")
        @field:JsonAlias("gateway") @field:JsonProperty("gw") private val gateway: String? = null,
        @param:JsonProperty("dns") @field:JsonProperty("dns") private val dns: String? = null,
    ) {
        // Without an explicit flag, DHCP is assumed unless a static address is given.
        fun toConfig(): NetworkIpConfig = NetworkIpConfig(
            staticIpCidr = staticIpCidr,
            gateway = gateway,
            dns = dns,
            dhcp = dhcpRaw ?: staticIpCidr.isNullOrBlank(),
        )
    }
}
