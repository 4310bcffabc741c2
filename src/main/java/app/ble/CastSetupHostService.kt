/*
 * Answers the cast setup calls over Bluetooth LE as Processor properties, each built with
 * wrapSuspend. Scan and connect calls go straight to castSetupSession. Every later call first gets
 * the live connection through requireConnection, then reads or writes the device and maps the
 * result into a response object. Each handler catches exceptions and returns a typed error holding
 * a code and the exception's message, so failures come back as values and never escape. Extension
 * mappers turn bluetooth-layer models into the response types and back. The session's connection
 * and rescanTimer are shared by all calls, and onDestroy tears them down.
 */
package app.ble

import ble.gatt.GattUuids
import com.lorretor.admiral.ble.BleStateException
import com.lorretor.admiral.ble.session.AdmiralProvisioningError
import com.lorretor.crossplatform.dto.CastSetupHostServiceClientProto.CastSetupService
import com.lorretor.crossplatform.dto.CastSetupProto.CloudState
import com.lorretor.crossplatform.dto.CastSetupProto.CompleteSetupErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.CompleteSetupRequest
import com.lorretor.crossplatform.dto.CastSetupProto.CompleteSetupResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ConnectToDeviceErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.ConnectToDeviceRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ConnectToDeviceResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ControlProvisioningStateErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.ControlProvisioningStateRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ControlProvisioningStateResponse
import com.lorretor.crossplatform.dto.CastSetupProto.Device
import com.lorretor.crossplatform.dto.CastSetupProto.DisconnectFromDeviceErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.DisconnectFromDeviceRequest
import com.lorretor.crossplatform.dto.CastSetupProto.DisconnectFromDeviceResponse
import com.lorretor.crossplatform.dto.CastSetupProto.FetchPairingKeyErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.FetchPairingKeyRequest
import com.lorretor.crossplatform.dto.CastSetupProto.FetchPairingKeyResponse
import com.lorretor.crossplatform.dto.CastSetupProto.FetchWifiNetworksErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.FetchWifiNetworksRequest
import com.lorretor.crossplatform.dto.CastSetupProto.FetchWifiNetworksResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ForgetSavedWifiNetworkErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.ForgetSavedWifiNetworkRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ForgetSavedWifiNetworkResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetDeviceStateErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.GetDeviceStateRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetDeviceStateResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetEthernetConfigErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.GetEthernetConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetEthernetConfigResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetHardwareInfoErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.GetHardwareInfoRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetHardwareInfoResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetSavedWifiNetworksErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.GetSavedWifiNetworksRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetSavedWifiNetworksResponse
import com.lorretor.crossplatform.dto.CastSetupProto.GetWifiIpConfigErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.GetWifiIpConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.GetWifiIpConfigResponse
import com.lorretor.crossplatform.dto.CastSetupProto.IdentifyDeviceErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.IdentifyDeviceRequest
import com.lorretor.crossplatform.dto.CastSetupProto.IdentifyDeviceResponse
import com.lorretor.crossplatform.dto.CastSetupProto.PollScanForDevicesErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.PollScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.PollScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.ProvisioningControlAction
import com.lorretor.crossplatform.dto.CastSetupProto.ResetNetworkConfigurationErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.ResetNetworkConfigurationRequest
import com.lorretor.crossplatform.dto.CastSetupProto.ResetNetworkConfigurationResponse
import com.lorretor.crossplatform.dto.CastSetupProto.StartScanForDevicesErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.StartScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.StartScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.StopScanForDevicesErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.StopScanForDevicesRequest
import com.lorretor.crossplatform.dto.CastSetupProto.StopScanForDevicesResponse
import com.lorretor.crossplatform.dto.CastSetupProto.SubmitNetworkConfigErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.SubmitNetworkConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.SubmitNetworkConfigResponse
import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigErrorCode
import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigRequest
import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigResponse
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.Base64
import java.util.Locale
import java.util.UUID
import app.bridge2.BaseCrossplatformService
import app.bluetooth2.ConnectionStatus
import app.bluetooth2.DeviceState
import app.bluetooth2.NetworkCommand
import app.bluetooth2.NetworkInterfaceParams
import app.bluetooth2.NetworkIpConfig
import app.bluetooth2.SavedWifi
import app.bluetooth2.WifiScanResult
import app.pipeline.CallContext
import app.pipeline.Processor
import capabilities.wrapSuspend
import kotlinx.coroutines.TimeoutCancellationException
import com.lorretor.crossplatform.dto.CastSetupProto.NetworkConfigurationType
import com.lorretor.crossplatform.dto.CastSetupProto.NetworkInterface
import com.lorretor.crossplatform.dto.CastSetupProto.NetworkIpConfig as NetworkIpConfig_
import com.lorretor.crossplatform.dto.CastSetupProto.NetworkLinkType
import com.lorretor.crossplatform.dto.CastSetupProto.ProvisioningState
import com.lorretor.crossplatform.dto.CastSetupProto.SavedWifiNetwork
import com.lorretor.crossplatform.dto.CastSetupProto.WifiNetwork
import com.lorretor.crossplatform.dto.CastSetupProto.WifiSecurityType
import com.lorretor.crossplatform.dto.CastSetupProto.WifiState

// CastSetupHostService declares the session and the delegate fields for each host call, and its
// constructor wires every call to the coroutine that answers it; onDestroy and the mappers follow.
class CastSetupHostService(
    private val castSetupSession: CastSetupSession,
    private val objectMapper: ObjectMapper,
    options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), CastSetupService {

    override val connectToDevice: Processor<ConnectToDeviceRequest, ConnectToDeviceResponse> by
        wrapSuspend { req: ConnectToDeviceRequest, _: CallContext? ->
        try {
            // The device is chosen by the request's deviceIdHash. On success the response is the
            // parameterless result object, and any exception falls to the catches below, checked
            // top to bottom.
            castSetupSession.connect(req.deviceIdHash)
            ConnectToDeviceResponse.ConnectToDeviceResult
        } catch (e: BleStateException.BluetoothDisabled) {
            ConnectToDeviceResponse.ConnectToDeviceError(ConnectToDeviceErrorCode.BLUETOOTH_POWERED_OFF, e.message ?: "")
        } catch (e: BleStateException.BluetoothUnavailable) {
            ConnectToDeviceResponse.ConnectToDeviceError(ConnectToDeviceErrorCode.BLUETOOTH_UNAVAILABLE, e.message ?: "")
        } catch (e: BleStateException.UnsupportedAndroidVersion) {
            // An unsupported Android version is reported with the same BLUETOOTH_UNAVAILABLE code
            // as an unavailable adapter, so callers cannot tell the two apart by code alone.
            ConnectToDeviceResponse.ConnectToDeviceError(ConnectToDeviceErrorCode.BLUETOOTH_UNAVAILABLE, e.message ?: "")
        } catch (e: SecurityException) {
            // A missing Bluetooth runtime permission, not a powered-off radio.
            ConnectToDeviceResponse.ConnectToDeviceError(ConnectToDeviceErrorCode.BLUETOOTH_PERMISSION_DENIED, e.message ?: "")
        } catch (e: NoSuchElementException) {
            // A NoSuchElementException raised while connecting is reported as DEVICE_NOT_FOUND.
            ConnectToDeviceResponse.ConnectToDeviceError(ConnectToDeviceErrorCode.DEVICE_NOT_FOUND, e.message ?: "")
        } catch (e: TimeoutCancellationException) {
            // This catch must stay above the IllegalStateException one.
            // TimeoutCancellationException is a CancellationException, which on the JVM extends
            // IllegalStateException, so moving it lower would report timeouts as
            // CONNECTION_FAILED.
            ConnectToDeviceResponse.ConnectToDeviceError(ConnectToDeviceErrorCode.CONNECTION_TIMEOUT, e.message ?: "")
        } catch (e: IllegalStateException) {
            ConnectToDeviceResponse.ConnectToDeviceError(ConnectToDeviceErrorCode.CONNECTION_FAILED, e.message ?: "")
        } catch (e: Exception) {
            // The catch-all keeps the call from throwing. A null exception message becomes an
            // empty string, which is the same convention every handler below uses.
            ConnectToDeviceResponse.ConnectToDeviceError(ConnectToDeviceErrorCode.UNKNOWN_CONNECT_TO_DEVICE_ERROR, e.message ?: "")
        }
    }

    override val startScanForDevices: Processor<StartScanForDevicesRequest, StartScanForDevicesResponse> by
        wrapSuspend { req: StartScanForDevicesRequest, _: CallContext? ->
        try {
            // The scan is given the service's serviceScope together with the requested duration.
            // The call returns once the scan is started, and results are collected later through
            // pollScanForDevices.
            castSetupSession.startScan(serviceScope, req.durationSeconds)
            StartScanForDevicesResponse.StartScanForDevicesResult
        } catch (e: BleStateException.BluetoothDisabled) {
            StartScanForDevicesResponse.StartScanForDevicesError(StartScanForDevicesErrorCode.START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_POWERED_OFF, e.message ?: "")
        } catch (e: BleStateException.BluetoothUnavailable) {
            StartScanForDevicesResponse.StartScanForDevicesError(StartScanForDevicesErrorCode.START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_UNAVAILABLE, e.message ?: "")
        } catch (e: BleStateException.UnsupportedAndroidVersion) {
            StartScanForDevicesResponse.StartScanForDevicesError(StartScanForDevicesErrorCode.START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_UNAVAILABLE, e.message ?: "")
        } catch (e: SecurityException) {
            // A missing Bluetooth runtime permission, not a powered-off radio.
            StartScanForDevicesResponse.StartScanForDevicesError(StartScanForDevicesErrorCode.START_SCAN_FOR_DEVICES_ERROR_CODE_BLUETOOTH_PERMISSION_DENIED, e.message ?: "")
        } catch (e: IllegalStateException) {
            StartScanForDevicesResponse.StartScanForDevicesError(StartScanForDevicesErrorCode.START_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED, e.message ?: "")
        } catch (e: Exception) {
            StartScanForDevicesResponse.StartScanForDevicesError(StartScanForDevicesErrorCode.START_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val pollScanForDevices: Processor<PollScanForDevicesRequest, PollScanForDevicesResponse> by
        wrapSuspend { _: PollScanForDevicesRequest, _: CallContext? ->
        try {
            // Each call reads the session's current scan snapshot. Every discovered device becomes
            // a Device built from its hex id hash, name, RSSI and provisioning state, and the
            // snapshot's finished flag is passed through unchanged.
            val snapshot = castSetupSession.scan()
            val devices = snapshot.devices.map { d ->
                Device(
                    d.deviceIdHashHex,
                    d.name,
                    d.rssi,
                    d.provisioningState.toProvisioningState(),
                )
            }
            PollScanForDevicesResponse.PollScanForDevicesResult(devices, snapshot.finished)
        } catch (e: Exception) {
            // Any failure while reading or mapping the snapshot is reported as SCAN_FAILED.
            // Nothing here distinguishes Bluetooth state errors.
            PollScanForDevicesResponse.PollScanForDevicesError(
                PollScanForDevicesErrorCode.POLL_SCAN_FOR_DEVICES_ERROR_CODE_SCAN_FAILED, e.message ?: "",
            )
        }
    }

    override val stopScanForDevices: Processor<StopScanForDevicesRequest, StopScanForDevicesResponse> by
        wrapSuspend { _: StopScanForDevicesRequest, _: CallContext? ->
        try {
            castSetupSession.stopScan()
            StopScanForDevicesResponse.StopScanForDevicesResult
        } catch (e: Exception) {
            // Stopping has one failure code; every exception maps to UNKNOWN.
            StopScanForDevicesResponse.StopScanForDevicesError(
                StopScanForDevicesErrorCode.STOP_SCAN_FOR_DEVICES_ERROR_CODE_UNKNOWN, e.message ?: "",
            )
        }
    }

    override val disconnectFromDevice: Processor<DisconnectFromDeviceRequest, DisconnectFromDeviceResponse> by
        wrapSuspend { _: DisconnectFromDeviceRequest, _: CallContext? ->
        try {
            castSetupSession.disconnect()
            DisconnectFromDeviceResponse.DisconnectFromDeviceResult
        } catch (e: Exception) {
            // Every disconnect failure, whatever its type, is reported as DISCONNECT_FAILED.
            DisconnectFromDeviceResponse.DisconnectFromDeviceError(
                DisconnectFromDeviceErrorCode.DISCONNECT_FROM_DEVICE_ERROR_CODE_DISCONNECT_FAILED, e.message ?: "",
            )
        }
    }

    override val getDeviceState: Processor<GetDeviceStateRequest, GetDeviceStateResponse> by
        wrapSuspend { _: GetDeviceStateRequest, _: CallContext? ->
        try {
            // A null state read does not throw. The labelled return leaves the lambda early with
            // READ_FAILED and skips the interface read below.
            val conn = castSetupSession.requireConnection()
            val state = conn.readDeviceState()
                ?: return@wrapSuspend GetDeviceStateResponse.GetDeviceStateError(
                    GetDeviceStateErrorCode.GET_DEVICE_STATE_ERROR_CODE_READ_FAILED,
                    "DEVICE_STATE characteristic returned no data",
                )
            // The network interface read is best-effort: a failed read yields an
            // empty list instead of failing the whole call.
            val networks = runCatching { conn.readWifiNetworks() }.getOrDefault(emptyList())
            // An errorCode of 0 is sent as null, so callers see no error. The uptime is converted
            // to Int, and each network interface is mapped through toNetworkInterface.
            GetDeviceStateResponse.GetDeviceStateResult(
                state.provisioningState.toProvisioningState(),
                state.wifiState.toWifiState(),
                when (state.cloudState.ordinal) {
                    0 -> CloudState.CLOUD_STATE_IDLE
                    1 -> CloudState.CLOUD_STATE_CONNECTING
                    2 -> CloudState.CLOUD_STATE_KEY_READY
                    else -> throw NoWhenBranchMatchedException()
                },
                state.errorCode.takeIf { it != 0 },
                state.uptimeSeconds.toInt(),
                networks.map { it.toNetworkInterface() },
            )
        } catch (e: IllegalStateException) {
            // Here every IllegalStateException means NOT_CONNECTED, without the message check that
            // isNotConnectedError applies in later handlers.
            GetDeviceStateResponse.GetDeviceStateError(GetDeviceStateErrorCode.GET_DEVICE_STATE_ERROR_CODE_NOT_CONNECTED, e.message ?: "")
        } catch (e: Exception) {
            GetDeviceStateResponse.GetDeviceStateError(GetDeviceStateErrorCode.GET_DEVICE_STATE_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val fetchWifiNetworks: Processor<FetchWifiNetworksRequest, FetchWifiNetworksResponse> by
        wrapSuspend { _: FetchWifiNetworksRequest, _: CallContext? ->
        try {
            // The networks come from the device through the existing connection. Each scan result
            // becomes a WifiNetwork whose security type depends only on the encrypted flag.
            val networks = castSetupSession.requireConnection().getWifiNetworks()
            FetchWifiNetworksResponse.FetchWifiNetworksResult(networks.map { it.toWifiNetwork() })
        } catch (e: TimeoutCancellationException) {
            // This catch is placed above the IllegalStateException one for the same subclass
            // reason as in connectToDevice; otherwise timeouts would be reported as NOT_CONNECTED.
            FetchWifiNetworksResponse.FetchWifiNetworksError(FetchWifiNetworksErrorCode.FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_TIMEOUT, e.message ?: "")
        } catch (e: IllegalStateException) {
            FetchWifiNetworksResponse.FetchWifiNetworksError(FetchWifiNetworksErrorCode.FETCH_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED, e.message ?: "")
        } catch (e: Exception) {
            FetchWifiNetworksResponse.FetchWifiNetworksError(FetchWifiNetworksErrorCode.FETCH_WIFI_NETWORKS_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val submitNetworkConfig: Processor<SubmitNetworkConfigRequest, SubmitNetworkConfigResponse> by
        wrapSuspend { req: SubmitNetworkConfigRequest, _: CallContext? ->
        try {
            val conn = castSetupSession.requireConnection()
            // The connection is obtained before the request is converted. A missing connection is
            // therefore reported as NOT_CONNECTED even when the request is also invalid. A Wi-Fi
            // request without an ssid makes requireNotNull in toNetworkConfig throw
            // IllegalArgumentException, which becomes INVALID_REQUEST.
            conn.writeNetworkConfig(req.toNetworkConfig(), autoStatusRequest = true)
            SubmitNetworkConfigResponse.SubmitNetworkConfigResult
        } catch (e: AdmiralProvisioningError) {
            // Derive the error code from the device's error text.
            val reason = e.errorMessage
            val lower = reason.lowercase(Locale.ROOT)
            // The branches are tried in order and the first match wins. "SSID missing" gives
            // SSID_NOT_FOUND. "auth timeout" gives AUTH_FAILED, because the auth branch is checked
            // before timeout. "DHCP lease failed" gives DHCP_TIMEOUT. Text matching none of these
            // gives WRITE_FAILED.
            val code = when {
                lower.contains("ssid") && (lower.contains("not found") || lower.contains("missing")) ->
                    SubmitNetworkConfigErrorCode.SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND
                lower.contains("auth") || lower.contains("psk") || lower.contains("password") ->
                    SubmitNetworkConfigErrorCode.SUBMIT_NETWORK_CONFIG_ERROR_CODE_WIFI_AUTH_FAILED
                lower.contains("dhcp") || lower.contains("timeout") ->
                    SubmitNetworkConfigErrorCode.SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT
                else -> SubmitNetworkConfigErrorCode.SUBMIT_NETWORK_CONFIG_ERROR_CODE_WRITE_FAILED
            }
            // The device's raw error text is returned as the message, not the lowercased copy used
            // for matching.
            SubmitNetworkConfigResponse.SubmitNetworkConfigError(code, reason)
        } catch (e: IllegalArgumentException) {
            SubmitNetworkConfigResponse.SubmitNetworkConfigError(SubmitNetworkConfigErrorCode.SUBMIT_NETWORK_CONFIG_ERROR_CODE_INVALID_REQUEST, e.message ?: "")
        } catch (e: TimeoutCancellationException) {
            // A timeout is reported with the same DHCP_TIMEOUT code as a device error whose text
            // mentions dhcp or timeout. The catch sits above IllegalStateException so it is
            // reached at all.
            SubmitNetworkConfigResponse.SubmitNetworkConfigError(SubmitNetworkConfigErrorCode.SUBMIT_NETWORK_CONFIG_ERROR_CODE_DHCP_TIMEOUT, e.message ?: "")
        } catch (e: IllegalStateException) {
            SubmitNetworkConfigResponse.SubmitNetworkConfigError(SubmitNetworkConfigErrorCode.SUBMIT_NETWORK_CONFIG_ERROR_CODE_NOT_CONNECTED, e.message ?: "")
        } catch (e: Exception) {
            SubmitNetworkConfigResponse.SubmitNetworkConfigError(SubmitNetworkConfigErrorCode.SUBMIT_NETWORK_CONFIG_ERROR_CODE_WRITE_FAILED, e.message ?: "")
        }
    }

    override val fetchPairingKey: Processor<FetchPairingKeyRequest, FetchPairingKeyResponse> by
        wrapSuspend { _: FetchPairingKeyRequest, _: CallContext? ->
        try {
            val conn = castSetupSession.requireConnection()
            // The key returned by provisionDevice, called with 120_000, is sent back unchanged as
            // the result.
            val pairingKey = conn.provisionDevice(120_000)
            FetchPairingKeyResponse.FetchPairingKeyResult(pairingKey)
        } catch (e: AdmiralProvisioningError) {
            // A provisioning error and a timeout both become CLOUD_UNREACHABLE. The provisioning
            // error supplies its errorMessage field, while the timeout supplies its exception
            // message.
            FetchPairingKeyResponse.FetchPairingKeyError(FetchPairingKeyErrorCode.FETCH_PAIRING_KEY_ERROR_CODE_CLOUD_UNREACHABLE, e.errorMessage)
        } catch (e: TimeoutCancellationException) {
            FetchPairingKeyResponse.FetchPairingKeyError(FetchPairingKeyErrorCode.FETCH_PAIRING_KEY_ERROR_CODE_CLOUD_UNREACHABLE, e.message ?: "")
        } catch (e: IllegalStateException) {
            FetchPairingKeyResponse.FetchPairingKeyError(FetchPairingKeyErrorCode.FETCH_PAIRING_KEY_ERROR_CODE_NOT_CONNECTED, e.message ?: "")
        } catch (e: Exception) {
            FetchPairingKeyResponse.FetchPairingKeyError(FetchPairingKeyErrorCode.FETCH_PAIRING_KEY_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val completeSetup: Processor<CompleteSetupRequest, CompleteSetupResponse> by
        wrapSuspend { _: CompleteSetupRequest, _: CallContext? ->
        try {
            // Completing setup sends one status request over the connection. There is no separate
            // timeout catch, so a timeout arrives as an IllegalStateException and is reported as
            // WRITE_FAILED unless its message contains "Not connected".
            castSetupSession.requireConnection().sendStatusRequest()
            CompleteSetupResponse.CompleteSetupResult
        } catch (e: IllegalStateException) {
            // The exception type alone does not separate a missing connection from a failed write,
            // so the message decides the code.
            val code = if (isNotConnectedError(e))
                CompleteSetupErrorCode.COMPLETE_SETUP_ERROR_CODE_NOT_CONNECTED
            else CompleteSetupErrorCode.COMPLETE_SETUP_ERROR_CODE_WRITE_FAILED
            CompleteSetupResponse.CompleteSetupError(code, e.message ?: "")
        } catch (e: Exception) {
            CompleteSetupResponse.CompleteSetupError(CompleteSetupErrorCode.COMPLETE_SETUP_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val controlProvisioningState: Processor<ControlProvisioningStateRequest, ControlProvisioningStateResponse> by
        wrapSuspend { req: ControlProvisioningStateRequest, _: CallContext? ->
        try {
            val conn = castSetupSession.requireConnection()
            // The when is used as a statement. Each action makes exactly one connection call, and
            // every action returns the same parameterless success object.
            when (req.action) {
                ProvisioningControlAction.PROVISIONING_CONTROL_ACTION_START -> conn.negotiateMtu()
                ProvisioningControlAction.PROVISIONING_CONTROL_ACTION_COMPLETE -> conn.sendStatusRequest()
                ProvisioningControlAction.PROVISIONING_CONTROL_ACTION_ABORT -> conn.discoverServices()
            }
            ControlProvisioningStateResponse.ControlProvisioningStateResult
        } catch (e: IllegalStateException) {
            val code = if (isNotConnectedError(e))
                ControlProvisioningStateErrorCode.CONTROL_PROVISIONING_STATE_ERROR_CODE_NOT_CONNECTED
            else ControlProvisioningStateErrorCode.CONTROL_PROVISIONING_STATE_ERROR_CODE_WRITE_FAILED
            ControlProvisioningStateResponse.ControlProvisioningStateError(code, e.message ?: "")
        } catch (e: Exception) {
            ControlProvisioningStateResponse.ControlProvisioningStateError(ControlProvisioningStateErrorCode.CONTROL_PROVISIONING_STATE_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val getHardwareInfo: Processor<GetHardwareInfoRequest, GetHardwareInfoResponse> by
        wrapSuspend { _: GetHardwareInfoRequest, _: CallContext? ->
        try {
            // Null info becomes READ_FAILED through an early return. Otherwise the info is
            // serialized to a JSON string with the shared ObjectMapper. A serialization failure is
            // not an IllegalStateException, so it becomes UNKNOWN.
            val info = castSetupSession.requireConnection().getDeviceInfo()
                ?: return@wrapSuspend GetHardwareInfoResponse.GetHardwareInfoError(
                    GetHardwareInfoErrorCode.GET_HARDWARE_INFO_ERROR_CODE_READ_FAILED,
                    "Hardware info characteristic returned no data",
                )
            GetHardwareInfoResponse.GetHardwareInfoResult(objectMapper.writeValueAsString(info))
        } catch (e: TimeoutCancellationException) {
            GetHardwareInfoResponse.GetHardwareInfoError(GetHardwareInfoErrorCode.GET_HARDWARE_INFO_ERROR_CODE_READ_FAILED, e.message ?: "")
        } catch (e: IllegalStateException) {
            GetHardwareInfoResponse.GetHardwareInfoError(GetHardwareInfoErrorCode.GET_HARDWARE_INFO_ERROR_CODE_NOT_CONNECTED, e.message ?: "")
        } catch (e: Exception) {
            GetHardwareInfoResponse.GetHardwareInfoError(GetHardwareInfoErrorCode.GET_HARDWARE_INFO_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val identifyDevice: Processor<IdentifyDeviceRequest, IdentifyDeviceResponse> by
        wrapSuspend { req: IdentifyDeviceRequest, _: CallContext? ->
        try {
            castSetupSession.requireConnection().startWifiScan(req.durationSeconds)
            IdentifyDeviceResponse.IdentifyDeviceResult
        } catch (e: IllegalStateException) {
            // A failed write is told apart from a missing connection only by the message text,
            // checked through isNotConnectedError.
            val code = if (isNotConnectedError(e))
                IdentifyDeviceErrorCode.IDENTIFY_DEVICE_ERROR_CODE_NOT_CONNECTED
            else IdentifyDeviceErrorCode.IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED
            IdentifyDeviceResponse.IdentifyDeviceError(code, e.message ?: "")
        } catch (e: Exception) {
            IdentifyDeviceResponse.IdentifyDeviceError(IdentifyDeviceErrorCode.IDENTIFY_DEVICE_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val getSavedWifiNetworks: Processor<GetSavedWifiNetworksRequest, GetSavedWifiNetworksResponse> by
        wrapSuspend { _: GetSavedWifiNetworksRequest, _: CallContext? ->
        try {
            // Each saved network keeps only its ssid and priority.
            val networks = castSetupSession.requireConnection().getSavedNetworks()
            GetSavedWifiNetworksResponse.GetSavedWifiNetworksResult(networks.map { it.toSavedWifiNetwork() })
        } catch (e: TimeoutCancellationException) {
            GetSavedWifiNetworksResponse.GetSavedWifiNetworksError(GetSavedWifiNetworksErrorCode.GET_SAVED_WIFI_NETWORKS_ERROR_CODE_READ_FAILED, e.message ?: "")
        } catch (e: IllegalStateException) {
            GetSavedWifiNetworksResponse.GetSavedWifiNetworksError(GetSavedWifiNetworksErrorCode.GET_SAVED_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED, e.message ?: "")
        } catch (e: Exception) {
            GetSavedWifiNetworksResponse.GetSavedWifiNetworksError(GetSavedWifiNetworksErrorCode.GET_SAVED_WIFI_NETWORKS_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val forgetSavedWifiNetwork: Processor<ForgetSavedWifiNetworkRequest, ForgetSavedWifiNetworkResponse> by
        wrapSuspend { req: ForgetSavedWifiNetworkRequest, _: CallContext? ->
        try {
            // The ssid from the request is passed to the device as given; no blank check is made
            // here, unlike getWifiIpConfig.
            castSetupSession.requireConnection().deleteWifiNetwork(req.ssid)
            ForgetSavedWifiNetworkResponse.ForgetSavedWifiNetworkResult
        } catch (e: AdmiralProvisioningError) {
            // Device text containing "not found", matched case-insensitively, is treated as a bad
            // request and reported as INVALID_REQUEST. Any other provisioning error becomes
            // WRITE_FAILED.
            val code = if (e.errorMessage.lowercase(Locale.ROOT).contains("not found"))
                ForgetSavedWifiNetworkErrorCode.FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_INVALID_REQUEST
            else ForgetSavedWifiNetworkErrorCode.FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_WRITE_FAILED
            ForgetSavedWifiNetworkResponse.ForgetSavedWifiNetworkError(code, e.errorMessage)
        } catch (e: IllegalStateException) {
            val code = if (isNotConnectedError(e))
                ForgetSavedWifiNetworkErrorCode.FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_NOT_CONNECTED
            else ForgetSavedWifiNetworkErrorCode.FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_WRITE_FAILED
            ForgetSavedWifiNetworkResponse.ForgetSavedWifiNetworkError(code, e.message ?: "")
        } catch (e: Exception) {
            ForgetSavedWifiNetworkResponse.ForgetSavedWifiNetworkError(ForgetSavedWifiNetworkErrorCode.FORGET_SAVED_WIFI_NETWORK_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val resetNetworkConfiguration: Processor<ResetNetworkConfigurationRequest, ResetNetworkConfigurationResponse> by
        wrapSuspend { _: ResetNetworkConfigurationRequest, _: CallContext? ->
        try {
            // The reset's outcome is read only from exceptions, since nothing it returns is used.
            castSetupSession.requireConnection().resetDevice()
            ResetNetworkConfigurationResponse.ResetNetworkConfigurationResult
        } catch (e: IllegalStateException) {
            val code = if (isNotConnectedError(e))
                ResetNetworkConfigurationErrorCode.RESET_NETWORK_CONFIGURATION_ERROR_CODE_NOT_CONNECTED
            else ResetNetworkConfigurationErrorCode.RESET_NETWORK_CONFIGURATION_ERROR_CODE_WRITE_FAILED
            ResetNetworkConfigurationResponse.ResetNetworkConfigurationError(code, e.message ?: "")
        } catch (e: Exception) {
            ResetNetworkConfigurationResponse.ResetNetworkConfigurationError(ResetNetworkConfigurationErrorCode.RESET_NETWORK_CONFIGURATION_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val getEthernetConfig: Processor<GetEthernetConfigRequest, GetEthernetConfigResponse> by
        wrapSuspend { _: GetEthernetConfigRequest, _: CallContext? ->
        try {
            // The Ethernet settings are taken from the device status and converted by
            // toNetworkIpConfig, which splits the DNS string back into a list.
            val status = castSetupSession.requireConnection().getDeviceStatus()
            GetEthernetConfigResponse.GetEthernetConfigResult(status.toNetworkIpConfig())
        } catch (e: IllegalStateException) {
            val code = if (isNotConnectedError(e))
                GetEthernetConfigErrorCode.GET_ETHERNET_CONFIG_ERROR_CODE_NOT_CONNECTED
            else GetEthernetConfigErrorCode.GET_ETHERNET_CONFIG_ERROR_CODE_READ_FAILED
            GetEthernetConfigResponse.GetEthernetConfigError(code, e.message ?: "")
        } catch (e: Exception) {
            GetEthernetConfigResponse.GetEthernetConfigError(GetEthernetConfigErrorCode.GET_ETHERNET_CONFIG_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val getWifiIpConfig: Processor<GetWifiIpConfigRequest, GetWifiIpConfigResponse> by
        wrapSuspend { req: GetWifiIpConfigRequest, _: CallContext? ->
        try {
            // A blank ssid, including one made only of spaces, is rejected before the connection
            // is checked, so it returns INVALID_REQUEST even while disconnected.
            if (req.ssid.isBlank()) {
                return@wrapSuspend GetWifiIpConfigResponse.GetWifiIpConfigError(
                    GetWifiIpConfigErrorCode.GET_WIFI_IP_CONFIG_ERROR_CODE_INVALID_REQUEST,
                    "ssid is required",
                )
            }
            val status = castSetupSession.requireConnection().getNetworkStatus(req.ssid)
            GetWifiIpConfigResponse.GetWifiIpConfigResult(status.toNetworkIpConfig())
        } catch (e: AdmiralProvisioningError) {
            // Here "not found" in the device text means the saved network is missing, so the code
            // is WIFI_SSID_NOT_FOUND; any other provisioning error is READ_FAILED.
            val code = if (e.errorMessage.lowercase(Locale.ROOT).contains("not found"))
                GetWifiIpConfigErrorCode.GET_WIFI_IP_CONFIG_ERROR_CODE_WIFI_SSID_NOT_FOUND
            else GetWifiIpConfigErrorCode.GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED
            GetWifiIpConfigResponse.GetWifiIpConfigError(code, e.errorMessage)
        } catch (e: IllegalStateException) {
            val code = if (isNotConnectedError(e))
                GetWifiIpConfigErrorCode.GET_WIFI_IP_CONFIG_ERROR_CODE_NOT_CONNECTED
            else GetWifiIpConfigErrorCode.GET_WIFI_IP_CONFIG_ERROR_CODE_READ_FAILED
            GetWifiIpConfigResponse.GetWifiIpConfigError(code, e.message ?: "")
        } catch (e: Exception) {
            GetWifiIpConfigResponse.GetWifiIpConfigError(GetWifiIpConfigErrorCode.GET_WIFI_IP_CONFIG_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    override val writeVolumeConfig: Processor<WriteVolumeConfigRequest, WriteVolumeConfigResponse> by
        wrapSuspend { req: WriteVolumeConfigRequest, _: CallContext? ->
        try {
            // Base64's basic decoder throws IllegalArgumentException on bad input. runCatching
            // turns that into null, and the early return answers INVALID_REQUEST before any
            // connection check.
            val payload = runCatching { Base64.getDecoder().decode(req.payloadBase64) }.getOrNull()
                ?: return@wrapSuspend WriteVolumeConfigResponse.WriteVolumeConfigError(
                    WriteVolumeConfigErrorCode.WRITE_VOLUME_CONFIG_ERROR_CODE_INVALID_REQUEST,
                    "payload_base64 is not valid base64",
                )
            // Forward the decoded bytes unchanged over the established connection.
            val conn = castSetupSession.requireConnection()
            conn.writeVolumeConfig(payload)
            WriteVolumeConfigResponse.WriteVolumeConfigResult
        } catch (e: IllegalStateException) {
            val code = if (isNotConnectedError(e))
                WriteVolumeConfigErrorCode.WRITE_VOLUME_CONFIG_ERROR_CODE_NOT_CONNECTED
            else WriteVolumeConfigErrorCode.WRITE_VOLUME_CONFIG_ERROR_CODE_WRITE_FAILED
            WriteVolumeConfigResponse.WriteVolumeConfigError(code, e.message ?: "")
        } catch (e: Exception) {
            WriteVolumeConfigResponse.WriteVolumeConfigError(WriteVolumeConfigErrorCode.WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN, e.message ?: "")
        }
    }

    private val serviceUuid: UUID = GattUuids.SERVICE_UUID

    /**
     * Teardown order: cancel the rescan timer, then disconnect and close the GATT handle. Both the
     * handle and the session's connection are cleared, so a later requireConnection finds nothing.
     */
    override fun onDestroy() {
        castSetupSession.rescanTimer?.cancel()
        castSetupSession.rescanTimer = null
        castSetupSession.connection?.let {
            it.gattClient.gatt?.let { g -> g.disconnect(); g.close() }
            it.gattClient.gatt = null
        }
        castSetupSession.connection = null
    }

    /**
     * The match is a case-insensitive substring test. "not connected to device" gives true, while
     * "write failed" or a null message gives false.
     */
    fun isNotConnectedError(e: IllegalStateException): Boolean =
        e.message?.contains("Not connected", ignoreCase = true) == true
    /**
     * The when is exhaustive over the five WifiStatus values, so adding a status without a
     * matching branch fails to compile. Disconnected is reported as IDLE.
     */
    fun DeviceState.WifiStatus.toWifiState(): WifiState = when (this) {
        DeviceState.WifiStatus.Disconnected -> WifiState.WIFI_STATE_IDLE
        DeviceState.WifiStatus.Scanning -> WifiState.WIFI_STATE_SCANNING
        DeviceState.WifiStatus.Connecting -> WifiState.WIFI_STATE_CONNECTING
        DeviceState.WifiStatus.Connected -> WifiState.WIFI_STATE_CONNECTED
        DeviceState.WifiStatus.HasIp -> WifiState.WIFI_STATE_HAS_IP
    }
    fun SavedWifi.toSavedWifiNetwork(): SavedWifiNetwork = SavedWifiNetwork(ssid = ssid, priority = priority)
    // --- mappers ---
    fun WifiScanResult.toWifiNetwork(): WifiNetwork = WifiNetwork(
        ssid = ssid,
        rssi = rssi,
        securityType = if (isEncrypted) WifiSecurityType.WIFI_SECURITY_TYPE_ENCRYPTED
            else WifiSecurityType.WIFI_SECURITY_TYPE_OPEN,
    )
    /**
     * The DNS list is joined with ", ", and an empty list becomes null. For example, [x, y]
     * becomes "x, y". A null passphrase is sent as an empty string.
     */
    fun SubmitNetworkConfigRequest.toNetworkConfig(): NetworkCommand {
        val dns = if (this.dns.isEmpty()) null else this.dns.joinToString(", ")
        return when (networkType) {
            NetworkConfigurationType.NETWORK_CONFIGURATION_TYPE_WIFI -> NetworkCommand.WifiConfig(
                requireNotNull(ssid) { "ssid required for Wi-Fi save" },
                passphrase ?: "",
                priority, staticIpCidr, gateway, dns,
            )
            // An Ethernet command carries only the static IP, gateway and DNS; the request's ssid,
            // passphrase and priority are dropped.
            NetworkConfigurationType.NETWORK_CONFIGURATION_TYPE_ETHERNET ->
                NetworkCommand.Ethernet(staticIpCidr, gateway, dns)
        }
    }
    /**
     * This reverses the join in toNetworkConfig: it splits on commas, trims each entry and drops
     * empty ones. "x, y," gives [x, y], and a null string gives an empty list.
     */
    fun NetworkIpConfig.toNetworkIpConfig(): NetworkIpConfig_ = NetworkIpConfig_(
        dhcp = dhcp,
        staticIpCidr = staticIpCidr,
        gateway = gateway,
        dns = dns?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList(),
    )
    /**
     * The interface's ip and name map to ipAddress and label. The when covers both link kinds, so
     * adding a kind needs a matching branch.
     */
    fun NetworkInterfaceParams.toNetworkInterface(): NetworkInterface = NetworkInterface(
        ipAddress = ip,
        label = name,
        linkType = when (interfaceType) {
            NetworkInterfaceParams.NetworkLinkKind.WIFI -> NetworkLinkType.NETWORK_LINK_TYPE_WIFI
            NetworkInterfaceParams.NetworkLinkKind.ETHERNET -> NetworkLinkType.NETWORK_LINK_TYPE_ETHERNET
        },
    )

    /**
     * The provisioning-state mapper lives in the companion object. pollScanForDevices and
     * getDeviceState both use it, so the two report the same states.
     */
    companion object {
        // There is one branch per ConnectionStatus value, so every status maps to exactly one
        // ProvisioningState and none is dropped.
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
