package com.lorretor.admiral.ble

import admiral.provisioning.ProvisioningSession
import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import app.bluetooth2.AdmiralDevice
import app.bluetooth2.ConnectionStatus
import ble.gatt.AdmiralGattClient
import ble.gatt.GattUuids
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Bluetooth LE for the cast set-up: scans for cast devices (the advertisements that carry the
 * provisioning service's data) and connects one for provisioning.
 */
class BleManager(
    private val context: Context,
    private val adapter: BluetoothAdapter?,
    private val objectMapper: ObjectMapper,
) {
    private var scanner: BluetoothLeScanner? = null
    private var callback: ScanCallback? = null

    /**
     * Stops a running scan and checks that a scan or a connection can start: the API level, an
     * adapter that is on, and the Bluetooth scan and connect permissions.
     */
    @SuppressLint("MissingPermission")
    fun reset() {
        callback?.let { scanner?.stopScan(it) }
        callback = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) throw BleStateException.UnsupportedAndroidVersion(Build.VERSION.SDK_INT)
        val adapter = adapter ?: throw BleStateException.BluetoothUnavailable()
        for (permission in listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw SecurityException("Permission $permission not granted")
            }
        }
        if (!adapter.isEnabled) throw BleStateException.BluetoothDisabled()
        scanner = adapter.bluetoothLeScanner ?: throw BleStateException.BluetoothDisabled()
    }

    /** Scans until cancelled, handing on each cast device seen; a failed scan throws. */
    @SuppressLint("MissingPermission")
    suspend fun scanForDevices(deviceFound: (AdmiralDevice) -> Unit) {
        scanResults().collect { deviceFound(it) }
    }

    @SuppressLint("MissingPermission")
    private fun scanResults() = callbackFlow {
        val scanner = scanner ?: throw BleStateException.BluetoothDisabled()
        val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                parseDevice(result)?.let { trySend(it) }
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                results.forEach { onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
            }

            override fun onScanFailed(errorCode: Int) {
                close(IllegalStateException("Scan failed: $errorCode"))
            }
        }
        callback = scanCallback
        scanner.startScan(
            listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid(GattUuids.SERVICE_UUID)).build()),
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
            scanCallback,
        )
        awaitClose {
            scanner.stopScan(scanCallback)
            if (callback === scanCallback) callback = null
        }
    }

    /** The cast device whose id hash (hex) is [deviceId], scanned for at most [timeout] ms. */
    suspend fun findDevice(deviceId: String, timeout: Long): AdmiralDevice? =
        withTimeoutOrNull(timeout) { scanResults().first { it.deviceIdHashHex.equals(deviceId, ignoreCase = true) } }

    /** Connects the device over GATT and opens its provisioning session (notifications on). */
    suspend fun connectDevice(device: AdmiralDevice): Pair<AdmiralDevice, ProvisioningSession> {
        val client = AdmiralGattClient(context, device.bluetoothDevice)
        val session = ProvisioningSession(client, objectMapper)
        try {
            client.connect()
            session.enableNotifications()
        } catch (throwable: Throwable) {
            @SuppressLint("MissingPermission")
            client.gatt?.apply { disconnect(); close() }
            client.gatt = null
            throw throwable
        }
        return device to session
    }

    companion object {
        /**
         * A cast device's advertisement: service data of the provisioning service, `u8 protocol
         * version, u8 device type, u8 provisioning state, u8 flags (bit 0 LED, bit 1 display), device
         * id hash` (the rest). Null for any other advertisement.
         */
        @SuppressLint("MissingPermission")
        fun parseDevice(result: ScanResult): AdmiralDevice? {
            val record = result.scanRecord ?: return null
            val data = record.getServiceData(ParcelUuid(GattUuids.SERVICE_UUID)) ?: return null
            if (data.size < 5) return null
            val flags = data[3].toInt()
            return AdmiralDevice(
                bluetoothDevice = result.device,
                name = record.deviceName ?: result.device.name ?: "",
                rssi = result.rssi,
                protocolVersion = data[0].toInt() and 0xFF,
                deviceType = data[1].toInt() and 0xFF,
                provisioningState = ConnectionStatus.fromByte(data[2].toInt() and 0xFF),
                deviceIdHash = data.copyOfRange(4, data.size),
                hasLed = flags and 1 != 0,
                hasDisplay = flags and 2 != 0,
            )
        }
    }
}
