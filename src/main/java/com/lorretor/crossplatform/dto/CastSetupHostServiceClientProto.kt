package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.CastSetupHostServiceProto.CastSetupCapabilities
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
import com.lorretor.crossplatform.dto.CastSetupProto.PollScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.PollScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ResetNetworkConfigurationRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ResetNetworkConfigurationResponse
import com.lorretor.crossplatform.dto.CastSetupProto.StartScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.StartScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.StopScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.StopScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.SubmitNetworkConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.SubmitNetworkConfigResponse
import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigResponse
import com.lorretor.crossplatform.service.api.CrossplatformService
import app.pipeline.Processor as b_2
import app.pipeline.ObjectResultCallback as c_2
import app.pipeline.ValueProvider as d_2
import app.pipeline.CallContext as f_2

/** Binds the "CastSetup" host service, in the form of the other generated client protos. */
interface CastSetupHostServiceClientProto {

  interface CastSetupService : CrossplatformService {

    fun <T> toModel(argument: d_2, klass: Class<T>): T

    fun <T> asTyped(callback: c_2, klass: Class<T>): app.pipeline.ResultCallback<T>

    val connectToDevice: b_2<ConnectToDeviceRequest, ConnectToDeviceResponse>
    val disconnectFromDevice: b_2<DisconnectFromDeviceRequest, DisconnectFromDeviceResponse>
    val getDeviceState: b_2<GetDeviceStateRequest, GetDeviceStateResponse>
    val fetchWifiNetworks: b_2<FetchWifiNetworksRequest, FetchWifiNetworksResponse>
    val submitNetworkConfig: b_2<SubmitNetworkConfigRequest, SubmitNetworkConfigResponse>
    val completeSetup: b_2<CompleteSetupRequest, CompleteSetupResponse>
    val getHardwareInfo: b_2<GetHardwareInfoRequest, GetHardwareInfoResponse>
    val identifyDevice: b_2<IdentifyDeviceRequest, IdentifyDeviceResponse>
    val getSavedWifiNetworks: b_2<GetSavedWifiNetworksRequest, GetSavedWifiNetworksResponse>
    val writeVolumeConfig: b_2<WriteVolumeConfigRequest, WriteVolumeConfigResponse>
    val fetchPairingKey: b_2<FetchPairingKeyRequest, FetchPairingKeyResponse>
    val controlProvisioningState: b_2<ControlProvisioningStateRequest, ControlProvisioningStateResponse>
    val forgetSavedWifiNetwork: b_2<ForgetSavedWifiNetworkRequest, ForgetSavedWifiNetworkResponse>
    val resetNetworkConfiguration: b_2<ResetNetworkConfigurationRequest, ResetNetworkConfigurationResponse>
    val getEthernetConfig: b_2<GetEthernetConfigRequest, GetEthernetConfigResponse>
    val getWifiIpConfig: b_2<GetWifiIpConfigRequest, GetWifiIpConfigResponse>
    val startScanForDevices: b_2<StartScanForDevicesRequest, StartScanForDevicesResponse>
    val pollScanForDevices: b_2<PollScanForDevicesRequest, PollScanForDevicesResponse>
    val stopScanForDevices: b_2<StopScanForDevicesRequest, StopScanForDevicesResponse>

    override fun serviceIdentifier(): String = "CastSetup"

    override fun run(action: String, argument: d_2, callback: c_2, signal: f_2?) {
      when (action) {
        "connectToDevice" -> connectToDevice.process(
            toModel(argument, ConnectToDeviceRequest::class.java),
            asTyped(callback, ConnectToDeviceResponse::class.java), null)
        "disconnectFromDevice" -> disconnectFromDevice.process(
            toModel(argument, DisconnectFromDeviceRequest::class.java),
            asTyped(callback, DisconnectFromDeviceResponse::class.java), null)
        "getDeviceState" -> getDeviceState.process(
            toModel(argument, GetDeviceStateRequest::class.java),
            asTyped(callback, GetDeviceStateResponse::class.java), null)
        "fetchWifiNetworks" -> fetchWifiNetworks.process(
            toModel(argument, FetchWifiNetworksRequest::class.java),
            asTyped(callback, FetchWifiNetworksResponse::class.java), null)
        "submitNetworkConfig" -> submitNetworkConfig.process(
            toModel(argument, SubmitNetworkConfigRequest::class.java),
            asTyped(callback, SubmitNetworkConfigResponse::class.java), null)
        "completeSetup" -> completeSetup.process(
            toModel(argument, CompleteSetupRequest::class.java),
            asTyped(callback, CompleteSetupResponse::class.java), null)
        "getHardwareInfo" -> getHardwareInfo.process(
            toModel(argument, GetHardwareInfoRequest::class.java),
            asTyped(callback, GetHardwareInfoResponse::class.java), null)
        "identifyDevice" -> identifyDevice.process(
            toModel(argument, IdentifyDeviceRequest::class.java),
            asTyped(callback, IdentifyDeviceResponse::class.java), null)
        "getSavedWifiNetworks" -> getSavedWifiNetworks.process(
            toModel(argument, GetSavedWifiNetworksRequest::class.java),
            asTyped(callback, GetSavedWifiNetworksResponse::class.java), null)
        "writeVolumeConfig" -> writeVolumeConfig.process(
            toModel(argument, WriteVolumeConfigRequest::class.java),
            asTyped(callback, WriteVolumeConfigResponse::class.java), null)
        "fetchPairingKey" -> fetchPairingKey.process(
            toModel(argument, FetchPairingKeyRequest::class.java),
            asTyped(callback, FetchPairingKeyResponse::class.java), null)
        "controlProvisioningState" -> controlProvisioningState.process(
            toModel(argument, ControlProvisioningStateRequest::class.java),
            asTyped(callback, ControlProvisioningStateResponse::class.java), null)
        "forgetSavedWifiNetwork" -> forgetSavedWifiNetwork.process(
            toModel(argument, ForgetSavedWifiNetworkRequest::class.java),
            asTyped(callback, ForgetSavedWifiNetworkResponse::class.java), null)
        "resetNetworkConfiguration" -> resetNetworkConfiguration.process(
            toModel(argument, ResetNetworkConfigurationRequest::class.java),
            asTyped(callback, ResetNetworkConfigurationResponse::class.java), null)
        "getEthernetConfig" -> getEthernetConfig.process(
            toModel(argument, GetEthernetConfigRequest::class.java),
            asTyped(callback, GetEthernetConfigResponse::class.java), null)
        "getWifiIpConfig" -> getWifiIpConfig.process(
            toModel(argument, GetWifiIpConfigRequest::class.java),
            asTyped(callback, GetWifiIpConfigResponse::class.java), null)
        "startScanForDevices" -> startScanForDevices.process(
            toModel(argument, StartScanForDevicesRequest::class.java),
            asTyped(callback, StartScanForDevicesResponse::class.java), null)
        "pollScanForDevices" -> pollScanForDevices.process(
            toModel(argument, PollScanForDevicesRequest::class.java),
            asTyped(callback, PollScanForDevicesResponse::class.java), null)
        "stopScanForDevices" -> stopScanForDevices.process(
            toModel(argument, StopScanForDevicesRequest::class.java),
            asTyped(callback, StopScanForDevicesResponse::class.java), null)
        else -> throw CrossplatformService.UnknownCapability(action)
      }
    }

    // single-response actions only; channel requests go to the shared default handler
    override fun runChannel(action: String, argument: d_2, inboundStream: Ec.f_2<out d_2>): Ec.f_2<Any> =
        CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    override val capabilities
      get() = CastSetupCapabilities("CastSetup", "connectToDevice", "disconnectFromDevice", "getDeviceState", "fetchWifiNetworks", "submitNetworkConfig", "completeSetup", "getHardwareInfo", "identifyDevice", "getSavedWifiNetworks", "writeVolumeConfig", "fetchPairingKey", "controlProvisioningState", "forgetSavedWifiNetwork", "resetNetworkConfiguration", "getEthernetConfig", "getWifiIpConfig", "startScanForDevices", "pollScanForDevices", "stopScanForDevices")
  }
}
