/*
 * Drives the CastSetup bus service the way the web app does, with Robolectric's Bluetooth as the
 * radio. A shadowed LE scanner reports a crafted advertisement, and FakeCastDevice answers the
 * app's GATT command frames. services builds a full app component against a mock API whose flags
 * decide whether the service is bound, and connect joins it to a fresh web view's bus. Each call
 * polls the page port while idling the main looper, and it can run a device step between rounds so
 * the fake device replies while the call is pending.
 */
package app.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import android.webkit.WebMessage
import app.analytics6.CallLogSink
import app.bindings.ApplicationModule
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.rpc.json.ObjectMapperJsonCodec
import app.time.Clock
import app.timing.SplitStopwatch
import api.config.ApiConfig
import ble.gatt.GattUuids
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import io.opentelemetry.api.trace.Span
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import scheduling.Schedulers
import kotlin.time.Duration.Companion.nanoseconds

/** The web screens' CastSetup service, driven over the bus as the web app drives it; Robolectric's Bluetooth is the radio. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CastSetupHostServiceTest {

  private val app = RuntimeEnvironment.getApplication()
  private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  private lateinit var page: RoboWebMessagePort
  /**
   * A getter, so each use fetches the adapter from the system BluetoothManager.
   */
  private val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

  private companion object { const val ADDRESS = "00:11:22:33:44:55" }

  /**
   * services sets the origin property inside a test, so it is cleared after each test.
   */
  @After fun clearOrigin() { System.clearProperty(ApiConfig.ORIGIN_PROPERTY) }

  /** The component's cast set-up services, with the remote flags that the API origin serves. */
  private fun services(flags: String) = MockWebServer().use { server ->
    server.dispatcher = object : Dispatcher() {
      // Only the ANDROID flags projection gets the test's body; every other path gets an empty
      // JSON object.
      override fun dispatch(request: RecordedRequest) =
          if (request.path == "/_ajax/env/v3/flags?projection=ANDROID") MockResponse().setBody(flags) else MockResponse().setBody("{}")
    }
    // Set before the component is built, so its API calls go to this mock server.
    System.setProperty(ApiConfig.ORIGIN_PROPERTY, "http://localhost:${server.port}")
    val component = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "instance-1")
    // Blocks until the flags are fetched, so castSetupServices below sees them; the server closes
    // only when use returns, after this point.
    runBlocking { component.remoteFlagsService.refreshFlags() }
    // Returns the services the flags allow; with "{}" the collection is empty, as the third test
    // asserts.
    component.castSetupServices(BaseCrossplatformService.Options(ObjectMapperJsonCodec(component.objectMapper), CallLogSink()))
  }

  /** The cast set-up service on a page's bus (the flag on). */
  private fun connect() {
    // This flag body binds the service; the third test shows that "{}" binds none.
    val services = services("""{"A":{"Bf":1}}""")
    val webView = WebXSystemWebView(app)
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // Builds the channel between this web view and the given services.
    ChannelManager(negotiators, MessageTransformer(ObjectMapperJsonCodec(mapper)), Schedulers(), BridgeRegistry(), webView,
        services.toList()) { null }
    (shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface).requestMessagePort("p")
    shadowOf(Looper.getMainLooper()).idle()
    // The test speaks as the page through the second port of the newest pair, so replies show up
    // in its receivedMessages.
    page = shadowOf(webView).createdPorts.last()[1]
    // The page side of the handshake, SYN then ACK, before any call.
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
  }

  /**
   * Posts one CastSetup call and polls until a new message reaches the page or 30 s pass.
   * meanwhile runs after each looper idle, which is how FakeCastDevice answers frames during the
   * call. Returns only the reply's "data" map; on timeout it is read from an older message.
   */
  private fun exec(id: String, method: String, data: String = "{}", meanwhile: () -> Unit = {}): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"CastSetup","c":"$method","d":"data","data":$data}"""))
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      meanwhile()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)["data"] as Map<*, *>
  }

  /** A cast device's advertisement: the provisioning service, its name and the service's data (version, type, state, flags, id hash). */
  private fun advertisement(name: String, state: Int, hash: ByteArray): ScanResult {
    // Writes the service UUID as 16 bytes, low 64 bits first and then high, each little-endian, so
    // the whole UUID is in little-endian order.
    val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
        .putLong(GattUuids.SERVICE_UUID.leastSignificantBits).putLong(GattUuids.SERVICE_UUID.mostSignificantBits).array()
    // Service data: the UUID, then four bytes whose third is the given state, then the id hash.
    val serviceData = uuid + byteArrayOf(1, 2, state.toByte(), 3) + hash
    // Each record starts with a length byte that counts its type byte plus payload. That gives 17
    // for the 16-byte UUID and name.length + 1 for the name ("Lumio 7" gives 8). It gives
    // serviceData.size + 1 for the service data (16 + 4 + 3 + 1 = 24 for a three-byte hash).
    val bytes = byteArrayOf(2, 0x01, 0x06) + byteArrayOf(17, 0x07) + uuid + byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray() +
        byteArrayOf((serviceData.size + 1).toByte(), 0x21) + serviceData
    // parseFromBytes is not public API, so it is called by reflection; the result is reported with
    // RSSI -42 and timestamp 0.
    val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
    return ScanResult(adapter.getRemoteDevice(ADDRESS), record, -42, 0L)
  }

  @Test
  fun aCastDeviceThatTheScannerFindsIsReportedToThePage() {
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    shadowOf(adapter).setEnabled(true)
    // the device advertises; the scanner reports it once the page starts a scan
    val scanner = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
    // Queued on the shadow scanner before the page starts its scan.
    scanner.addScanResult(advertisement("Lumio 7", 2, byteArrayOf(0x0a, 0xff.toByte(), 0x12)))
    connect()
    assertEquals(mapOf("A?" to "A"), exec("s1", "startScanForDevices", """{"A":30}"""))
    var devices = exec("p1", "pollScanForDevices")
    val deadline = System.currentTimeMillis() + 30_000
    // Results can come after the first poll, so polling repeats until the list is non-empty or 30
    // s pass.
    while (devices["A"] == emptyList<Any>() && System.currentTimeMillis() < deadline) devices = exec("p1", "pollScanForDevices")
    assertEquals("A", devices["A?"])
    // The hash bytes 0x0a, 0xff, 0x12 come back as the lowercase hex id "0aff12", together with
    // the advertised name and the RSSI of -42.
    assertEquals(listOf(mapOf("A" to "0aff12", "B" to "Lumio 7", "C" to -42, "D" to "D")), devices["A"])
    assertEquals(mapOf("A?" to "A"), exec("s2", "stopScanForDevices"))
    // Stopping the scan removes its callback from the shadow scanner.
    assertTrue(scanner.scanCallbacks.isEmpty())
  }

  /**
   * The cast device's side of its provisioning service (Robolectric's GATT is the link): it connects once the app's GATT
   * client exists, answers each command frame with success and serves its state and network list.
   */
  private inner class FakeCastDevice {
    /**
     * The app's GATT client is offered this service on first contact, in step.
     */
    val service = BluetoothGattService(GattUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    /**
     * Each characteristic gets a client configuration descriptor and joins the service as it is
     * built, so declaring the fields below fills the service.
     */
    private fun characteristic(uuid: UUID, properties: Int) =
        BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ).also {
          it.addDescriptor(BluetoothGattDescriptor(GattUuids.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
          service.addCharacteristic(it)
        }
    val request = characteristic(GattUuids.REQUEST_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE)
    val response = characteristic(GattUuids.RESPONSE_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    val ack = characteristic(GattUuids.ACK_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    val status = characteristic(GattUuids.STATUS_UUID, BluetoothGattCharacteristic.PROPERTY_READ)
    val data = characteristic(GattUuids.DATA_UUID, BluetoothGattCharacteristic.PROPERTY_READ)
    val hardware = characteristic(GattUuids.EXTRA_UUID, BluetoothGattCharacteristic.PROPERTY_READ)
    /**
     * Every distinct request frame, in the order it was written.
     */
    val commands = mutableListOf<ByteArray>()
    /** The answer to a command (by its id): a status (success: 0), then its data or the reason of a failure. */
    var answer: (Byte) -> ByteArray = { byteArrayOf(0) }
    private var gatt: BluetoothGatt? = null
    /**
     * The last frame answered; a write equal to it is skipped, so the same bytes written twice in
     * a row get one answer.
     */
    private var last: ByteArray? = null

    /**
     * Waits for the app's GATT client to ADDRESS. On first sight it offers the service, allows
     * notifications on response and ack, and reports the connection. After that, each new value in
     * request is recorded and answered through the client's callback as a response notification.
     */
    fun step() {
      val gatt = gatt ?: shadowOf(adapter.getRemoteDevice(ADDRESS)).bluetoothGatts.firstOrNull()?.also {
        gatt = it
        shadowOf(it).addDiscoverableService(service)
        shadowOf(it).allowCharacteristicNotification(response)
        shadowOf(it).allowCharacteristicNotification(ack)
        shadowOf(it).notifyConnection(ADDRESS)
      } ?: return
      // Nothing has been written yet, so there is nothing to answer.
      val written = request.value ?: return
      if (written contentEquals last) return
      last = written
      commands += written
      // The reply echoes the request's first two bytes, the first being the command id the
      // assertions check. Two fixed bytes follow, then answer's bytes for that id.
      shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, response, byteArrayOf(written[0], written[1], 0, 1) + answer(written[0]))
    }
  }

  @Test
  fun aFoundDeviceIsConnectedGivenAWifiNetworkUntilItHasAnAddressAndPaired() {
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    shadowOf(adapter).setEnabled(true)
    Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        .addScanResult(advertisement("Lumio 7", 0, byteArrayOf(0x0a, 0xff.toByte(), 0x12)))
    val device = FakeCastDevice()
    connect()
    // step runs during the connect call, so the device connects as soon as the app opens its
    // client.
    assertEquals(mapOf("A?" to "A"), exec("c1", "connectToDevice", """{"A":"0aff12"}""", device::step))

    // the device joins the network: Wi-Fi configured with an address, and its Wi-Fi interface has one
    device.status.value = byteArrayOf(1, 4, 0, 0, 60, 0, 0, 0)
    device.data.value = byteArrayOf(1, 1, 192.toByte(), 168.toByte(), 1, 50, 24, 5) + "wlan0".toByteArray()
    // This one call writes two frames and waits for the device to answer each.
    val submitted = exec("n1", "submitNetworkConfig", """{"A":"B","B":"Home","C":"secret","G":[]}""", device::step)
    assertEquals(mapOf("A?" to "A"), submitted)
    // the network config, then the status request, each one frame of its command
    assertEquals(listOf(1, 2), device.commands.map { it[0].toInt() })
    // The bytes after the four-byte header are the JSON config, with the page's fields under ssid
    // and psk.
    assertEquals("""{"action":"save","type":"wifi","ssid":"Home","psk":"secret"}""",
        String(device.commands[0].copyOfRange(4, device.commands[0].size)))
    val state = exec("g1", "getDeviceState", meanwhile = device::step)
    assertEquals(listOf("A", "C", "F", 60), listOf(state["A?"], state["A"], state["B"], state["E"]))
    val wifi = (state["F"] as List<*>).single() as Map<*, *>
    assertEquals(listOf("192.168.1.50", "wlan0", "B"), listOf(wifi["A"], wifi["C"], wifi["D"]))

    // the device's hardware info goes to the page as JSON under its short keys
    device.hardware.value = """{"mfg":"Lumio","mdl":"L7","sn":"123","fw":"1.2","displays":[]}""".toByteArray()
    // The hardware characteristic's JSON reaches the page as text under "A", so the test parses it
    // again to compare.
    val hardware = exec("h1", "getHardwareInfo", meanwhile = device::step)
    assertEquals(mapOf("mfg" to "Lumio", "mdl" to "L7", "sn" to "123", "fw" to "1.2", "displays" to emptyList<Any>()),
        mapper.readValue(hardware["A"] as String, Map::class.java))

    // pairing: once the device's cloud key is ready, its pairing key (command 6) is answered
    device.status.value = byteArrayOf(2, 4, 2, 0, 61, 0, 0, 0)
    // Only command 6 gets a payload; any other command sent on the way still gets a bare success.
    device.answer = { if (it == 6.toByte()) byteArrayOf(0) + "PAIR-7".toByteArray() else byteArrayOf(0) }
    // The text after the status byte comes back as the key.
    assertEquals(mapOf("A?" to "A", "A" to "PAIR-7"), exec("k1", "fetchPairingKey", meanwhile = device::step))

    // a network the device refuses answers the device's reason, its code read from it
    device.answer = { byteArrayOf(5) + "PSK rejected".toByteArray() }
    // Every command now fails with status 5 and this text, which the assertion expects as the
    // message under "B".
    val refused = exec("n2", "submitNetworkConfig", """{"A":"B","B":"Home","C":"wrong","G":[]}""", device::step)
    assertEquals(listOf("B", "G", "PSK rejected"), listOf(refused["A?"], refused["A"], refused["B"]))
  }

  @Test
  fun aScanIsRefusedWithoutTheBluetoothPermissionsOrWithBluetoothOffAndTheServiceIsOnlyBoundWithItsFlag() {
    // Without the flag no service is built; connect below then binds it with the flag on.
    assertTrue(services("{}").isEmpty())
    connect()
    // No permissions have been granted yet, so the scan is refused.
    val denied = exec("s1", "startScanForDevices", """{"A":30}""")
    assertEquals(listOf("B", "C"), listOf(denied["A?"], denied["A"]))

    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    // The permissions are granted now, but Bluetooth is off: a separate refusal with its own
    // message.
    shadowOf(adapter).setEnabled(false)
    val off = exec("s2", "startScanForDevices", """{"A":30}""")
    assertEquals(listOf("B", "E", "Bluetooth is turned off"), listOf(off["A?"], off["A"], off["B"]))
    // a device that was never found cannot be connected
    val notConnected = exec("g1", "getDeviceState")
    assertEquals("B", notConnected["A?"])
    // nor asked for its saved networks: the error's code and message under their keys
    val noNetworks = exec("w1", "getSavedWifiNetworks")
    assertEquals(listOf("B", "C"), listOf(noNetworks["A?"], noNetworks["A"]))
    assertTrue(noNetworks["B"] is String)
  }
}
