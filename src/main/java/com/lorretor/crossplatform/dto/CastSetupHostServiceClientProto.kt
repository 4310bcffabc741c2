/*
 * Routes calls for the "CastSetup" host service to typed handlers. An implementation supplies
 * toModel, asTyped and one Processor per action; the rest of the interface is default code built
 * on them. For each call, run picks the branch by action string, decodes the argument into that
 * action's request class with toModel, wraps the untyped callback for the response class with
 * asTyped, and passes both to the matching Processor. An action with no branch throws
 * UnknownCapability. Channel calls skip this per-action routing and go straight to the shared
 * default, while capabilities reports the service name followed by the name of every action run
 * accepts.
 */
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
import app.pipeline.Processor
import app.pipeline.ObjectResultCallback
import app.pipeline.ValueProvider
import app.pipeline.CallContext
import kotlinx.coroutines.flow.Flow

/** Binds the "CastSetup" host service, in the form of the other generated client protos. */
interface CastSetupHostServiceClientProto {

  /**
   * Implementers only fill in the two conversion helpers and the nineteen processor properties;
   * serviceIdentifier, run, runChannel and capabilities come with bodies, so the routing table
   * lives entirely in this interface.
   */
  interface CastSetupService : CrossplatformService {

    /**
     * Turns the raw ValueProvider into an instance of klass. run calls it while building the
     * arguments to process, so if decoding throws, the processor is never called for that request.
     */
    fun <T> toModel(argument: ValueProvider, klass: Class<T>): T

    /**
     * Adapts the single ObjectResultCallback that run received into a callback typed for the
     * action's response class. For example, the getDeviceState branch asks for
     * GetDeviceStateResponse, so its processor reports through the caller's callback with that
     * type.
     */
    fun <T> asTyped(callback: ObjectResultCallback, klass: Class<T>): app.pipeline.ResultCallback<T>

    /**
     * Each property is reached from exactly one branch of run under the same name, and that name
     * also appears in capabilities. Adding an action therefore takes three matching edits: a
     * property here, a branch in run and a string in capabilities.
     */
    val connectToDevice: Processor<ConnectToDeviceRequest, ConnectToDeviceResponse>
    val disconnectFromDevice: Processor<DisconnectFromDeviceRequest, DisconnectFromDeviceResponse>
    val getDeviceState: Processor<GetDeviceStateRequest, GetDeviceStateResponse>
    val fetchWifiNetworks: Processor<FetchWifiNetworksRequest, FetchWifiNetworksResponse>
    val submitNetworkConfig: Processor<SubmitNetworkConfigRequest, SubmitNetworkConfigResponse>
    val completeSetup: Processor<CompleteSetupRequest, CompleteSetupResponse>
    val getHardwareInfo: Processor<GetHardwareInfoRequest, GetHardwareInfoResponse>
    val identifyDevice: Processor<IdentifyDeviceRequest, IdentifyDeviceResponse>
    val getSavedWifiNetworks: Processor<GetSavedWifiNetworksRequest, GetSavedWifiNetworksResponse>
    val writeVolumeConfig: Processor<WriteVolumeConfigRequest, WriteVolumeConfigResponse>
    val fetchPairingKey: Processor<FetchPairingKeyRequest, FetchPairingKeyResponse>
    val controlProvisioningState: Processor<ControlProvisioningStateRequest, ControlProvisioningStateResponse>
    val forgetSavedWifiNetwork: Processor<ForgetSavedWifiNetworkRequest, ForgetSavedWifiNetworkResponse>
    val resetNetworkConfiguration: Processor<ResetNetworkConfigurationRequest, ResetNetworkConfigurationResponse>
    val getEthernetConfig: Processor<GetEthernetConfigRequest, GetEthernetConfigResponse>
    val getWifiIpConfig: Processor<GetWifiIpConfigRequest, GetWifiIpConfigResponse>
    val startScanForDevices: Processor<StartScanForDevicesRequest, StartScanForDevicesResponse>
    val pollScanForDevices: Processor<PollScanForDevicesRequest, PollScanForDevicesResponse>
    val stopScanForDevices: Processor<StopScanForDevicesRequest, StopScanForDevicesResponse>

    /**
     * The same literal is passed as the first argument to CastSetupCapabilities in capabilities,
     * so renaming the service means changing both places together.
     */
    override fun serviceIdentifier(): String = "CastSetup"

    /**
     * run returns nothing itself; any result reaches the caller only through the wrapped callback.
     * Every branch passes null as the third argument of process.
     */
    override fun run(action: String, argument: ValueProvider, callback: ObjectResultCallback, signal: CallContext?) {
      // Action names are matched exactly and case-sensitively. "pollScanForDevices" reaches
      // pollScanForDevices, but "PollScanForDevices" or an empty string falls to else and throws
      // UnknownCapability carrying the action string as received.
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
    override fun runChannel(action: String, argument: ValueProvider, inboundStream: Flow<out ValueProvider>): Flow<Any> =
        CrossplatformService.Defaults.runChannel(action, argument, inboundStream)

    /**
     * The arguments are positional, so each string fills the CastSetupCapabilities parameter at
     * the same position, and reordering them moves names between fields. Because this is a getter,
     * a new CastSetupCapabilities is built on every read rather than stored once. The nineteen
     * action names match the branches of run one for one and come in the same order, after the
     * service name.
     */
    override val capabilities
      get() = CastSetupCapabilities("CastSetup", "connectToDevice", "disconnectFromDevice", "getDeviceState", "fetchWifiNetworks", "submitNetworkConfig", "completeSetup", "getHardwareInfo", "identifyDevice", "getSavedWifiNetworks", "writeVolumeConfig", "fetchPairingKey", "controlProvisioningState", "forgetSavedWifiNetwork", "resetNetworkConfiguration", "getEthernetConfig", "getWifiIpConfig", "startScanForDevices", "pollScanForDevices", "stopScanForDevices")
  }
}
