/*
 * Holds one BLE provisioning connection and one timed device scan for Cast pairing. Scans and
 * connects are each guarded by their own mutex, so each kind runs one at a time without blocking
 * the other. startScan launches a background job that gathers found devices until its timeout;
 * scan reports them, says whether that job is still running, and rethrows any error it stored.
 * connect replaces any earlier connection, and requireConnection hands the current one to callers.
 */
package app.ble

import admiral.provisioning.ProvisioningSession
import app.bluetooth2.AdmiralDevice
import com.lorretor.admiral.ble.BleManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/** Shared BLE connection state between the Cast pairing scan and connect RPCs. */
class CastSetupSession(private val bleManager: BleManager) {
  private val scanMutex = Mutex()

  private val connectMutex = Mutex()

  var connection: ProvisioningSession? = null

  /**
   * Found devices are keyed by deviceIdHashHex, so a device seen twice keeps only its latest
   * entry.
   */
  private val scope = MutableStateFlow<Map<String, AdmiralDevice>>(emptyMap())

  internal var rescanTimer: Job? = null

  @Volatile private var lastError: Exception? = null

  data class ScanSnapshot(
      val devices: List<AdmiralDevice>,
      val finished: Boolean,
  )

  suspend fun scan(): ScanSnapshot =
      scanMutex.withLock {
        lastError?.let { throw it }
        /**
         * finished is true if no scan was started, after stopScan, or once the job ends or times
         * out.
         */
        ScanSnapshot(
            finished = rescanTimer?.isActive != true,
            devices = scope.value.values.toList(),
        )
      }

  suspend fun connect(address: String) {
    connectMutex.withLock {
      // Make sure there's only a single connection at any one time. This connection only gets
      // discarded if there's an error, leaving it on the caller to clean up the connection.

      bleManager.reset()

      // Disconnect previous connection, if any.
      connection?.gattClient?.gatt?.apply {
        disconnect()
        close()
      }
      connection?.gattClient?.gatt = null
      connection = null

      // The lookup waits up to 15000 ms; if it throws, the old connection is already gone.
      val device =
          bleManager.findDevice(deviceId = address, timeout = 15000L)
              ?: throw NoSuchElementException("Device not found: $address")
      val (_, connection) = bleManager.connectDevice(device)

      // On MTU failure the new GATT is disconnected and closed before rethrowing, so no half-open
      // connection is stored.
      try {
        connection.negotiateMtu()
      } catch (throwable: Throwable) {
        connection.gattClient.gatt?.apply {
          disconnect()
          close()
        }
        connection.gattClient.gatt = null
        throw throwable
      }

      this.connection = connection
    }
  }

  suspend fun disconnect() {
    connectMutex.withLock {
      connection?.gattClient?.gatt?.apply {
        disconnect()
        close()
      }
      connection?.gattClient?.gatt = null
      connection = null
    }
  }

  suspend fun startScan(scope: CoroutineScope, timeoutSeconds: Int) {
    scanMutex.withLock {
      bleManager.reset()
      rescanTimer?.cancel()
      this.scope.value = emptyMap()
      lastError = null

      // A timeout of 0 or below becomes 1 second; for example, 10 gives 10000 ms.
      val durationMillis = timeoutSeconds.coerceAtLeast(1) * 1000L

      // The scan counts as finished once this job is no longer active.
      rescanTimer =
          scope.launch(Dispatchers.Default) {
            try {
              withTimeoutOrNull(durationMillis) {
                bleManager.scanForDevices(
                    deviceFound = { admiral ->
                      this@CastSetupSession.scope.update { devices ->
                        devices + (admiral.deviceIdHashHex to admiral)
                      }
                    },
                )
              }
            } catch (e: CancellationException) {
              // ignore
            } catch (e: Exception) {
              lastError = e
            }
          }
    }
  }

  suspend fun stopScan() {
    scanMutex.withLock {
      rescanTimer?.cancel()
      rescanTimer = null
    }
  }

  /**
   * Throws IllegalStateException "Not connected" before a successful connect or after disconnect.
   */
  fun requireConnection(): ProvisioningSession {
    return checkNotNull(connection) { "Not connected" }
  }
}
