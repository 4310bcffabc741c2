/*
 * Declares the cast setup service as a set of delegated properties. Each CastSetupService call is
 * a read-only property whose delegate is a DelegatingAdapter2, bound to the one CastSetupSession
 * passed in and typed by that call's result. Every call shares that single session, and this class
 * imposes no order on the calls.
 */
package app.ble

import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.CastSetupHostServiceClientProto.CastSetupService
import com.fasterxml.jackson.databind.ObjectMapper
import localexport.DelegatingAdapter2

// Cast setup host service: holds the session, the object mapper and the delegated
// capabilities for connecting, scanning, network setup and device control.
internal class CastSetupHostService(
    private val bridge: CastSetupSession,
    private val objectMapper: ObjectMapper,
) : BaseCrossplatformService(), CastSetupService {

    /**
     * This is the only delegate that also receives senderKinds, limited to CROSS_PLATFORM_APP;
     * every other adapter is given just the session.
     */
    val connectToDevice by
        DelegatingAdapter2<CastSetupConnection>(
            session = bridge,
            senderKinds = listOf(SenderKind.CROSS_PLATFORM_APP),
        )
    val startScanForDevices by
        DelegatingAdapter2<CastSetupDevices>(session = bridge)
    /**
     * The poll result is typed as a map of names to nullable values, where every other call names
     * a dedicated result type.
     */
    val pollScanForDevices by
        DelegatingAdapter2<Map<String, Any?>>(session = bridge)
    val stopScanForDevices by
        DelegatingAdapter2<Unit>(session = bridge)
    val disconnectFromDevice by
        DelegatingAdapter2<Unit>(session = bridge)
    val getDeviceState by
        DelegatingAdapter2<CastSetupDeviceState>(session = bridge)
    val fetchWifiNetworks by
        DelegatingAdapter2<CastSetupWifiScanResult>(session = bridge)
    val submitNetworkConfig by
        DelegatingAdapter2<CastSetupApplyWifiResult>(session = bridge)
    val fetchPairingKey by
        DelegatingAdapter2<CastSetupDevicePublicKeyResult>(session = bridge)
    val completeSetup by
        DelegatingAdapter2<CastSetupCompleteSetupResult>(session = bridge)
    val controlProvisioningState by
        DelegatingAdapter2<CastSetupControlProvisioningResult>(session = bridge)
    val getHardwareInfo by
        DelegatingAdapter2<CastSetupHardwareInfo>(session = bridge)
    val identifyDevice by
        DelegatingAdapter2<Unit>(session = bridge)
    val getSavedWifiNetworks by
        DelegatingAdapter2<CastSetupSavedWifiNetworksResult>(session = bridge)
    val forgetSavedWifiNetwork by
        DelegatingAdapter2<Unit>(session = bridge)
    val resetNetworkConfiguration by
        DelegatingAdapter2<CastSetupResetNetworkConfigurationResult>(session = bridge)
    val getEthernetConfig by
        DelegatingAdapter2<CastSetupEthernetConfigResult>(session = bridge)
    val getWifiIpConfig by
        DelegatingAdapter2<CastSetupWifiIpConfigResult>(session = bridge)
    /**
     * This is the only adapter whose result type is nullable.
     */
    val writeVolumeConfig by
        DelegatingAdapter2<CastSetupBtVolumeConfigResult?>(session = bridge)
}
