package app.bluetooth2

/** One network interface of a cast device, as its network list blob gives it (`ProvisioningJson.parseNetworkList`). */
data class NetworkInterfaceParams(
    val ip: String?,
    val prefixLen: Int,
    val name: String?,
    val interfaceType: NetworkLinkKind,
) {
    enum class NetworkLinkKind { WIFI, ETHERNET }
}
