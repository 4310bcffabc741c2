/*
 * Decides whether a device has finished applying a network command. Wifi and Ethernet commands
 * fetch the interface list again and need an address of the matching link kind.
 */
package admiral.provisioning

import app.bluetooth2.DeviceState
import app.bluetooth2.NetworkCommand
import app.bluetooth2.NetworkInterfaceParams

/**
 * Null or blank IPs do not count, and an empty list gives false.
 */
fun List<NetworkInterfaceParams>.containsAddressOfType(
    type: NetworkInterfaceParams.NetworkLinkKind
): Boolean = any { it.interfaceType == type && !it.ip.isNullOrBlank() }

suspend fun hasReachedNetworkConfigConnectedState(
    command: NetworkCommand,
    deviceState: DeviceState,
    networkConfigWriter: suspend () -> List<NetworkInterfaceParams>?
): Boolean {
    // Every command, DeleteWifi included, fails here unless Wi-Fi reports HasIp.
    if (deviceState.wifiState != DeviceState.WifiStatus.HasIp) return false
    return when (command) {
        is NetworkCommand.WifiConfig -> {
            val nets = networkConfigWriter()
            // A null list counts as not connected.
            nets?.containsAddressOfType(NetworkInterfaceParams.NetworkLinkKind.WIFI) == true
        }

        is NetworkCommand.Ethernet -> {
            val nets = networkConfigWriter()
            nets?.containsAddressOfType(NetworkInterfaceParams.NetworkLinkKind.ETHERNET) == true
        }

        is NetworkCommand.DeleteWifi,
        NetworkCommand.EmptyCommand -> {
            true
        }
    }
}
