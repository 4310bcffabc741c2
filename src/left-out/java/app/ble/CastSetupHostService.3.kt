/*
 * Presents cast-device setup over Bluetooth as a cross-platform service, with one request/response
 * Processor for each setup operation and each obtained through its own DelegatingAdapter2
 * delegate. A shared bridge object holds the rescan timer and the current device connection, and
 * onDestroy releases both when the service ends. The extension functions translate between the
 * app.bluetooth2 models and the CastSetupProto messages in both directions. Network settings cross
 * between them as a DNS list on the proto side and as one comma-joined string on the model side.
 */
package app.ble

import app.bluetooth2.ConnectionStatus
import app.bluetooth2.DeviceState
import app.bluetooth2.NetworkCommand
import app.bluetooth2.NetworkInterfaceParams
import app.bluetooth2.NetworkIpConfig
import app.bluetooth2.SavedWifi
import app.bluetooth2.WifiScanResult
import app.bridge2.BaseCrossplatformService
import app.pipeline.Processor
import com.lorretor.crossplatform.dto.CastSetupHostServiceClientProto
import com.lorretor.crossplatform.dto.CastSetupProto.CompleteSetupRequest
import com.lorretor.crossplatform.dto.CastSetupProto.CompleteSetupResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ConnectToDeviceRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ConnectToDeviceResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ControlProvisioningStateRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ControlProvisioningStateResponse
import com.lorretor.crossplatform.dto.CastSetupProto.DisconnectFromDeviceRequest
import com.lorretor.crossplatform.dto.CastSetupProto.DisconnectFromDeviceResponse
import com.lorretor.crossplatform.dto.CastSetupProto.FetchPairingKeyRequest
import com.lorretor.crossplatform.dto.CastSetupProto.FetchPairingKeyResponse
import com.lorretor.crossplatform.dto.CastSetupProto.FetchWifiNetworksRequest
import com.lorretor.crossplatform.dto.CastSetupProto.FetchWifiNetworksResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ForgetSavedWifiNetworkRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ForgetSavedWifiNetworkResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetDeviceStateRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetDeviceStateResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetEthernetConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetEthernetConfigResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetHardwareInfoRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetHardwareInfoResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetSavedWifiNetworksRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetSavedWifiNetworksResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetWifiIpConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetWifiIpConfigResponse
import com.lorretor.crossplatform.dto.CastSetupProto.IdentifyDeviceRequest
import com.lorretor.crossplatform.dto.CastSetupProto.IdentifyDeviceResponse
import com.lorretor.crossplatform.dto.CastSetupProto.NetworkConfigurationType
import com.lorretor.crossplatform.dto.CastSetupProto.NetworkInterface
import com.lorretor.crossplatform.dto.CastSetupProto.NetworkIpConfig as NetworkIpConfig_
import com.lorretor.crossplatform.dto.CastSetupProto.NetworkLinkType
import com.lorretor.crossplatform.dto.CastSetupProto.PollScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.PollScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ProvisioningState
import com.lorretor.crossplatform.dto.CastSetupProto.ResetNetworkConfigurationRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ResetNetworkConfigurationResponse
import com.lorretor.crossplatform.dto.CastSetupProto.SavedWifiNetwork
import com.lorretor.crossplatform.dto.CastSetupProto.StartScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.StartScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.StopScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.StopScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.SubmitNetworkConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.SubmitNetworkConfigResponse
import com.lorretor.crossplatform.dto.CastSetupProto.WifiNetwork
import com.lorretor.crossplatform.dto.CastSetupProto.WifiSecurityType
import com.lorretor.crossplatform.dto.CastSetupProto.WifiState
import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigResponse
import localexport.DelegatingAdapter2

class CastSetupHostService : BaseCrossplatformService(), CastSetupHostServiceClientProto.CastSetupService {

    /**
     * Shared state for the service: onDestroy reads and clears its rescanTimer and connection, so
     * anything started through it should be stored in these fields for teardown to reach it.
     */
    val bridge = DelegatingAdapter4()
    /**
     * Each operation uses Kotlin property delegation, so reading the property calls the getValue
     * operator of its own DelegatingAdapter2 instance; the service body implements none of the
     * interface's processors itself.
     */
    override val connectToDevice: Processor<ConnectToDeviceRequest, ConnectToDeviceResponse> by DelegatingAdapter2()
    override val startScanForDevices: Processor<StartScanForDevicesRequest, StartScanForDevicesResponse> by DelegatingAdapter2()
    override val pollScanForDevices: Processor<PollScanForDevicesRequest, PollScanForDevicesResponse> by DelegatingAdapter2()
    override val stopScanForDevices: Processor<StopScanForDevicesRequest, StopScanForDevicesResponse> by DelegatingAdapter2()
    override val disconnectFromDevice: Processor<DisconnectFromDeviceRequest, DisconnectFromDeviceResponse> by DelegatingAdapter2()
    override val getDeviceState: Processor<GetDeviceStateRequest, GetDeviceStateResponse> by DelegatingAdapter2()
    override val fetchWifiNetworks: Processor<FetchWifiNetworksRequest, FetchWifiNetworksResponse> by DelegatingAdapter2()
    override val submitNetworkConfig: Processor<SubmitNetworkConfigRequest, SubmitNetworkConfigResponse> by DelegatingAdapter2()
    override val fetchPairingKey: Processor<FetchPairingKeyRequest, FetchPairingKeyResponse> by DelegatingAdapter2()
    override val completeSetup: Processor<CompleteSetupRequest, CompleteSetupResponse> by DelegatingAdapter2()
    override val controlProvisioningState: Processor<ControlProvisioningStateRequest, ControlProvisioningStateResponse> by DelegatingAdapter2()
    override val getHardwareInfo: Processor<GetHardwareInfoRequest, GetHardwareInfoResponse> by DelegatingAdapter2()
    override val identifyDevice: Processor<IdentifyDeviceRequest, IdentifyDeviceResponse> by DelegatingAdapter2()
    override val getSavedWifiNetworks: Processor<GetSavedWifiNetworksRequest, GetSavedWifiNetworksResponse> by DelegatingAdapter2()
    override val forgetSavedWifiNetwork: Processor<ForgetSavedWifiNetworkRequest, ForgetSavedWifiNetworkResponse> by DelegatingAdapter2()
    override val resetNetworkConfiguration: Processor<ResetNetworkConfigurationRequest, ResetNetworkConfigurationResponse> by DelegatingAdapter2()
    override val getEthernetConfig: Processor<GetEthernetConfigRequest, GetEthernetConfigResponse> by DelegatingAdapter2()
    override val getWifiIpConfig: Processor<GetWifiIpConfigRequest, GetWifiIpConfigResponse> by DelegatingAdapter2()
    override val writeVolumeConfig: Processor<WriteVolumeConfigRequest, WriteVolumeConfigResponse> by DelegatingAdapter2()

    /**
     * Teardown order: the timer is handled and dropped first, then the GATT link. The fields are
     * set to null afterwards, so a later read sees no stale timer or handle.
     */
    override fun onDestroy() {
        bridge.rescanTimer?.e(null)
        bridge.rescanTimer = null
        bridge.connection?.let {
            // The link is disconnected before close releases the client, and gatt is nulled right
            // after so the closed handle cannot be reused.
            it.gattClient.gatt?.let { g -> g.disconnect(); g.close() }
            it.gattClient.gatt = null
        }
        bridge.connection = null
    }

    /**
     * Recognises a lost-link failure by matching the message text, ignoring case, so "GATT not
     * connected" matches. A null message yields false because null == true is false.
     */
    fun isNotConnectedError(e: IllegalStateException): Boolean =
        e.message?.contains("Not connected", ignoreCase = true) == true
    /**
     * Disconnected is reported as the idle state, and the rest map by name. Because this when is
     * an expression, it must cover every WifiStatus, so a new status will not compile until it is
     * mapped here.
     */
    fun DeviceState.WifiStatus.toWifiState(): WifiState = when (this) {
        DeviceState.WifiStatus.Disconnected -> WifiState.WIFI_STATE_IDLE
        DeviceState.WifiStatus.Scanning -> WifiState.WIFI_STATE_SCANNING
        DeviceState.WifiStatus.Connecting -> WifiState.WIFI_STATE_CONNECTING
        DeviceState.WifiStatus.Connected -> WifiState.WIFI_STATE_CONNECTED
        DeviceState.WifiStatus.HasIp -> WifiState.WIFI_STATE_HAS_IP
    }
    /**
     * Carries only ssid and priority into the proto. The scan-result mapper below turns the
     * encrypted flag into the encrypted security type and anything else into open.
     */
    fun SavedWifi.toSavedWifiNetwork(): SavedWifiNetwork = SavedWifiNetwork(ssid = ssid, priority = priority)
    // --- mappers ---
    fun WifiScanResult.toWifiNetwork(): WifiNetwork = WifiNetwork(
        ssid = ssid,
        rssi = rssi,
        securityType = if (encrypted) WifiSecurityType.WIFI_SECURITY_TYPE_ENCRYPTED
            else WifiSecurityType.WIFI_SECURITY_TYPE_OPEN,
    )
    fun SubmitNetworkConfigRequest.toNetworkConfig(): NetworkCommand {
        val dns = if (this.dns.isEmpty()) null else this.dns.joinToString(", ")
        return when (networkType) {
            // A Wi-Fi save needs an ssid, and a missing one throws IllegalArgumentException from
            // requireNotNull. A null passphrase is sent as "". The static IP, gateway and DNS
            // values pass through unchanged.
            NetworkConfigurationType.NETWORK_CONFIGURATION_TYPE_WIFI -> NetworkCommand.WifiConfig(
                requireNotNull(ssid) { "ssid required for Wi-Fi save" },
                passphrase ?: "",
                priority, staticIpCidr, gateway, dns,
            )
            // Ethernet takes only the addressing fields; any ssid, passphrase or priority in the
            // request is dropped.
            NetworkConfigurationType.NETWORK_CONFIGURATION_TYPE_ETHERNET ->
                NetworkCommand.EthernetConfig(staticIpCidr, gateway, dns)
        }
    }
    fun NetworkIpConfig.toNetworkIpConfig(): NetworkIpConfig_ = NetworkIpConfig_(
        dhcp = dhcp,
        staticIpCidr = staticIpCidr,
        gateway = gateway,
        dns = dns?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList(),
    )
    /**
     * Copies name, index and address unchanged and converts only the link type.
     */
    fun NetworkInterfaceParams.toNetworkInterface(): NetworkInterface = NetworkInterface(
        name = name,
        index = index,
        address = address,
        linkType = when (linkType) {
            // This when is an expression, so it must cover every LinkType; a new link type must be
            // added here before the code compiles.
            NetworkInterfaceParams.LinkType.WIFI -> NetworkLinkType.NETWORK_LINK_TYPE_WIFI
            NetworkInterfaceParams.LinkType.ETHERNET -> NetworkLinkType.NETWORK_LINK_TYPE_ETHERNET
        },
    )

    /**
     * Placed in the companion so provisioning states can be converted without a service instance.
     */
    companion object {
        // Maps one to one by name, Error included, so a client sees the device's failure state and
        // not a default. This when also has to cover every ConnectionStatus, so a new status will
        // not compile until it is mapped here.
        fun ConnectionStatus.toProvisioningState(): ProvisioningState = when (this) {
            ConnectionStatus.Unprovisioned -> ProvisioningState.PROVISIONING_STATE_UNPROVISIONED
            ConnectionStatus.WifiConfigured -> ProvisioningState.PROVISIONING_STATE_WIFI_CONFIGURED
            ConnectionStatus.WifiConnected -> ProvisioningState.PROVISIONING_STATE_WIFI_CONNECTED
            ConnectionStatus.CloudPaired -> ProvisioningState.PROVISIONING_STATE_CLOUD_PAIRED
            ConnectionStatus.FullyProvisioned -> ProvisioningState.PROVISIONING_STATE_FULLY_PROVISIONED
            ConnectionStatus.Error -> ProvisioningState.PROVISIONING_STATE_ERROR
        }
    }
}
