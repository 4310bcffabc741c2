/*
 * Builds WebXSystemWebViews by hand, joins chosen CrossplatformServices to each through a
 * ChannelManager, and drives them with exec messages over the page's end of the bus, as the web
 * app does. hostServices puts together PluginModule's host service set with stubbed collaborators.
 * Where a service needs an activity, tests attach the set through WebViewServiceHost. exec can run
 * a block after posting and before waiting, so a poll test can push its event once the poll has
 * subscribed, which until waits for. Answers are parsed into untyped maps and compared as nested
 * maps of compact keys.
 */
package com.lorretor.crossplatform.common.plugin

import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import analytics.SessionManager
import app.time.Clock
import app.core.PreferencesStore
import io.reactivex.disposables.Disposables
import rating.RatingTracker
import permissions.HeldPermissionsRequester
import api.config.ApiConfig
import app.flags3.FlagReader as ApiFlagReader
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.view.KeyEvent
import android.os.VibratorManager
import android.view.WindowManager
import android.webkit.WebMessage
import androidx.appcompat.app.AppCompatActivity
import app.analytics6.CallLogSink
import advertising.AdvertisingId
import advertising.AdvertisingIdProvider
import analytics.appsflyer.AppsFlyerEvent
import analytics.appsflyer.AppsFlyerTracker
import app.media4.Optional
import app.partner.PartnershipDetector
import app.partnership2.PartnershipConfigStore
import app.storage.DefaultDisk
import com.lorretor.dynamicconfig.dto.ClientConfigProto
import dynamicconfig.ConfigCacheStore
import dynamicconfig.ConfigDiskCache
import dynamicconfig.client.ConfigApi
import dynamicconfig.service.ClientConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.nio.file.Files
import com.lorretor.media.client.SafeFileClientImpl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import app.devicemonitor.DeviceTierUtil
import app.localization.LocalizedStringFormatter
import app.webview2.WebViewServiceHost
import com.lorretor.analytics.tracking.TrackingLocation
import dispatchers.DispatchersProviderImpl
import events.EventProperties
import events.EventTracker
import keys.KeyDownListener
import locale.DefaultLocaleManager
import locale.LocaleProvider
import java.util.Locale
import app.bridge2.BaseCrossplatformService
import app.bridge2.BridgeRegistry
import app.rpc.json.ObjectMapperJsonCodec
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.crossplatform.core.bus.CompactHashUtil
import com.lorretor.crossplatform.core.bus.MessageBusImpl
import com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import dorvedex.ChannelManager
import dorvedex.MessageTransformer
import haptics.HapticsServiceBridge
import haptics.HapticsServiceProvider
import io.opentelemetry.api.trace.Span
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboWebMessagePort
import scheduling.Schedulers
import com.lorretor.crossplatform.service.api.CrossplatformService
import io.reactivex.Single

/** The host services driven as the web app drives them: exec messages through the program's bus. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class HostServicesBusTest {

  /**
   * Unknown JSON properties are ignored, so the codec reads messages carrying fields it has no
   * place for.
   */
  private val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
  private val codec = ObjectMapperJsonCodec(mapper)
  /**
   * Options shared by the services this class builds directly, outside hostServices.
   */
  private val options = BaseCrossplatformService.Options(codec, CallLogSink())
  private lateinit var page: RoboWebMessagePort

  /**
   * Each call makes a new WebView and replaces page, so later exec calls talk to the most recently
   * connected WebView.
   */
  private fun connect(vararg services: CrossplatformService): WebXSystemWebView {
    val webView = WebXSystemWebView(RuntimeEnvironment.getApplication())
    webView.loadUrl("https://localhost/page.html")
    val negotiators = object : WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
      override fun create(webView: WebXSystemWebView) =
          WebXMessageBusNegotiator(webView, Schedulers(), MessageBusImpl(), CompactHashUtil(), 5_000L) { Span.getInvalid() }
    }
    // The ChannelManager joins the given services to this WebView's bus; it is built for that
    // effect and not kept.
    ChannelManager(negotiators, MessageTransformer(codec), Schedulers(), BridgeRegistry(), webView, services.toList()) { null }
    val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as WebXMessageBusNegotiator.JsInterface
    bridge.requestMessagePort("page-1")
    shadowOf(Looper.getMainLooper()).idle()
    // Index 1 of the newest port pair is the page's end; SYN then ACK must be posted in this order
    // before any exec.
    page = shadowOf(webView).createdPorts.last()[1]
    page.postMessage(WebMessage("SYN"))
    page.postMessage(WebMessage("ACK"))
    return webView
  }

  /**
   * The looper is idled once after posting so the request reaches its service; meanwhile then runs
   * before the wait of up to 30 s, idling every 10 ms, for a reply.
   */
  private fun exec(id: String, service: String, method: String, data: String, meanwhile: () -> Unit = {}): Map<*, *> {
    val before = page.receivedMessages.size
    page.postMessage(WebMessage("""{"A?":"K","a":"$id","b":"$service","c":"$method","d":"data","data":$data}"""))
    shadowOf(Looper.getMainLooper()).idle()
    meanwhile()
    val deadline = System.currentTimeMillis() + 30_000
    while (page.receivedMessages.size <= before && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    return mapper.readValue(page.receivedMessages.last(), Map::class.java)
  }

  /** Waits (up to 5 s) until a poll sent over the bus has reached its service. */
  private fun until(ready: () -> Boolean) {
    // On timeout until returns quietly; the caller's next step then fails on the missing event.
    val deadline = System.currentTimeMillis() + 30_000
    while (!ready() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
  }

  /**
   * Partner "p1" has a single plan, "plan-1", which getPartnershipConfig answers for that partner.
   */
  private val flatPlans = mapOf("p1" to ClientConfigProto.Plans(listOf(ClientConfigProto.PlanId("plan-1"))))
  /**
   * Records every tracked event for the tests and reports "af-1" as its id.
   */
  private val tracker = object : AppsFlyerTracker {
    val events = mutableListOf<AppsFlyerEvent>()
    override fun track(event: AppsFlyerEvent) { events += event }
    override fun init() = Unit
    override fun getId() = "af-1"
    override fun start() = Unit
    override fun stop() = Unit
    override fun setUserConsent(consent: Boolean) = Unit
  }

  /** The module's set as a web screen gets it; the client config lists plans for partner p1. */
  private fun hostServices(
      locales: LocaleProvider = object : LocaleProvider {
        override fun getFallbackLocale(): Locale = Locale.US
        override fun getPrimaryLocale(): Locale = Locale.ENGLISH
      },
      keys: KeyDownListener = KeyDownListener(),
      shortcuts: DrawingShortcutHandler = DrawingShortcutHandler(object : EventTracker {
        override fun sendEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean, map: Map<String, Any>?) = Unit
      }),
      partner: String? = null,
      api: webx.WebXApiService? = null,
      analytics: analytics.Analytics? = null,
      drops: FileDropStore? = null,
      flags: featureflags.FlagReader? = null,
      permissions: permissions.PermissionRequester? = null,
  ): Set<CrossplatformService> {
    val app = RuntimeEnvironment.getApplication()
    val dispatchers = DispatchersProviderImpl()
    // Every config field is null except the partner plans, which carry flatPlans.
    val config = ClientConfigProto.ClientConfig.fromJson(null, null, null, null, null, null, null, null, null,
        ClientConfigProto.PartnerPlansConfig.fromJson(flatPlans, null), null)
    // The API answers with config at once; an Unconfined scope runs the service's coroutines on
    // the calling thread until their first suspension.
    val configService = ClientConfigService(
        object : ConfigApi { override suspend fun fetchClientConfig() = config },
        ConfigDiskCache(DefaultDisk(Files.createTempDirectory("config").toFile(), dispatchers),
            json.TypedObjectMapper(mapper, ClientConfigProto.ClientConfig::class.java), dispatchers),
        object : ConfigCacheStore {
          override fun flush() {}
          override fun lastModifiedTime() = 0L
        },
        CoroutineScope(SupervisorJob() + Dispatchers.Unconfined), dispatchers, 3_600_000L)
    return PluginModule().hostServices(app, BaseCrossplatformService.Options(codec, CallLogSink()),
        DefaultLocaleManager(arrayOf(Locale.ENGLISH), emptyList()), locales, LocalizedStringFormatter(app, locales), keys,
        DeviceTierUtil(app, app.filesDir, dispatchers),
        object : TelriRiaHostService {
          // The resolve Single never completes, so no payment resolved through this host ever
          // finishes on its own.
          override fun resolve(url: String) = Single.never<ExternalPaymentStatus>()
        }, shortcuts,
        object : PartnershipDetector {
          // The detected partner is the parameter: "p1" gives a present Optional, and null an
          // absent one.
          override val partnerSource get() = Single.just(Optional.fromNullable(partner))
        },
        PartnershipConfigStore(configService, Single.just(Optional.absent())),
        object : AdvertisingIdProvider {
          override val id = Single.just(AdvertisingId("ad-1"))
        },
        tracker,
        SafeFileClientImpl({ OkHttpClient() }, dispatchers, CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)),
        webXApiService = api, environment = ApiFlagReader(ApiConfig.fromSettings()), analytics = analytics,
        analyticsSessions = SessionManager(PreferencesStore(app.getSharedPreferences("analytics", Context.MODE_PRIVATE)), Clock(), 60_000L),
        ratingTracker = object : RatingTracker {
          override fun trackState(activity: android.app.Activity) = Disposables.disposed()
        }, trackingLocationFactory = { TrackingLocation.values().first() }, fileDropStore = drops,
        flags = flags, permissions = permissions)
  }

  @Test
  fun hapticPatternIsAnsweredAlwaysAndPlayedOnceTheHostAttachesTheService() {
    val haptics = HapticsServiceBridge(options, HapticsServiceProvider())
    val webView = connect(haptics)
    val vibrator = RuntimeEnvironment.getApplication().getSystemService(VibratorManager::class.java)!!.defaultVibrator
    // A pattern with a single entry.
    val pattern = """{"A":[{"A":0.0,"B":0.05,"C":0.5}]}"""

    // no player before the host creates the WebView: still a success answer, nothing vibrates
    val early = exec("h1", "Haptics", "playHapticPattern", pattern)
    assertEquals("h1", early["a"])
    // A null "b" marks a success answer: the call is answered although nothing can play yet.
    assertEquals(null, early["b"])
    assertFalse(shadowOf(vibrator).isVibrating)

    // Attaching the services to an activity gives the haptics service what it needs to play.
    WebViewServiceHost(Schedulers(), { TrackingLocation.values().first() }, setOf(haptics), emptySet())
        .attachServices(webView, Robolectric.buildActivity(AppCompatActivity::class.java).get())
    assertEquals(null, exec("h2", "Haptics", "playHapticPattern", pattern)["b"])
    assertTrue(shadowOf(vibrator).isVibrating)
  }

  @Test
  fun wakeLockToggleSetsTheKeepScreenOnFlagAndAFailureIsAnsweredAsAnErrorResponse() {
    val wakeLock = WakeLockService(Schedulers(), options)
    connect(wakeLock)
    // no activity yet: the toggle fails and is answered with the error variant, not a bus error
    val early = exec("w1", "WakeLock", "toggleWakeLock", """{"A":true}""")
    // The answer carries no bus error ("b" null), while its data is the error variant.
    assertEquals(listOf(null, mapOf("A?" to "B", "A" to "A")), listOf(early["b"], early["data"]))

    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
    // The activity reference is set directly, with no service host.
    wakeLock.activityRef.set(activity)
    // Masks the window flags to the keep-screen-on bit: non-zero while the lock is held, 0 after
    // release.
    val flags = { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON }
    assertEquals(mapOf("A?" to "A"), exec("w2", "WakeLock", "toggleWakeLock", """{"A":true}""")["data"])
    assertTrue(flags() != 0)
    exec("w3", "WakeLock", "toggleWakeLock", """{"A":false}""")
    assertEquals(0, flags())
  }

  @Test
  fun pluginModuleServicesAreAdvertisedAndAnswerTheWebApp() {
    val app = RuntimeEnvironment.getApplication()
    val locales = object : LocaleProvider {
      override fun getFallbackLocale(): Locale = Locale.US
      override fun getPrimaryLocale(): Locale = Locale.ENGLISH
    }
    val keys = KeyDownListener()
    val shortcuts = DrawingShortcutHandler(object : EventTracker {
      override fun sendEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean, map: Map<String, Any>?) = Unit
    })
    // The same locale provider, key listener and shortcut handler are kept here, so the test can
    // drive them after the services are built.
    val services = hostServices(locales = locales, keys = keys, shortcuts = shortcuts)
    val host = WebViewServiceHost(Schedulers(), { TrackingLocation.values().first() }, services, emptySet())
    val webView = connect(*services.toTypedArray())
    host.attachServices(webView, Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())

    val advertised = exec("c1", "HostCapabilitiesService", "getCapabilities", "{}")["data"].toString()
    // getCapabilities data prints as Map.toString, so each advertised service appears as
    // "A=<name>," in the text.
    listOf("Locale", "Button", "Power", "HardwareInformation", "ExternalPayment", "DrawingShortcut")
        .forEach { assertTrue(it, advertised.contains("A=$it,")) }

    // the device's en-US is reported as plain English; asking for the locale in use is an error answer
    assertEquals(mapOf("A" to "en", "B" to "English (US)"), exec("l1", "Locale", "getDeviceLocale", "{}")["data"])
    assertEquals(mapOf("A?" to "B", "A" to "B", "B" to "App locale already matches requested locale"),
        exec("l2", "Locale", "setLocale", """{"A":"en"}""")["data"])

    // With power save mode on, isPowerSavingEnabled must answer true.
    shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
    assertEquals(mapOf("A" to true), exec("p1", "Power", "isPowerSavingEnabled", "{}")["data"])
    assertEquals(mapOf("A" to Build.MANUFACTURER, "B" to Build.MODEL),
        exec("h1", "HardwareInformation", "getDeviceModel", "{}")["data"])
    assertEquals(mapOf("A" to true), exec("u1", "DocumentNavigation", "getIsUiStateSupported", "{}")["data"])

    // a volume key pressed while the poll waits answers it and is consumed; no key before the timeout: no button
    val pressed = exec("b1", "Button", "pollButtonPress", """{"A":5}""") {
      until { keys.keyCodes.isNotEmpty() }
      assertTrue(keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN))
    }
    assertEquals(mapOf("A?" to "A", "A" to "C"), pressed["data"])
    // Once the poll has been answered, the same key is no longer consumed.
    assertFalse(keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN))
    // A poll of 0 answers at once with the no-button variant.
    assertEquals("B", (exec("b2", "Button", "pollButtonPress", """{"A":0}""")["data"] as Map<*, *>)["A?"])

    // a payment in progress is pending until cancelled; an id never handed out is an error
    val id = (exec("e1", "ExternalPayment", "initializeExternalPayment", """{"D":false}""")["data"] as Map<*, *>)["A"]
    exec("e2", "ExternalPayment", "processExternalPayment", """{"A":"$id","B":"https://localhost/pay"}""")
    assertEquals("A", (exec("e3", "ExternalPayment", "getExternalPaymentStatusV2", """{"A":"$id"}""")["data"] as Map<*, *>)["A?"])
    exec("e4", "ExternalPayment", "cancelExternalPayment", """{"A":"$id"}""")
    assertEquals("D", (exec("e5", "ExternalPayment", "getExternalPaymentStatusV2", """{"A":"$id"}""")["data"] as Map<*, *>)["A?"])
    // A status request for an id never handed out is answered with a bus error.
    assertTrue(exec("e6", "ExternalPayment", "getExternalPaymentStatusV2", """{"A":"x"}""")["b"] != null)
  
    // the next stylus shortcut answers a waiting poll, tagged s_pen with its interaction id
    val shortcut = exec("d1", "DrawingShortcut", "pollDrawingShortcut", "{}") {
      // Waits until the poll has subscribed to the shortcut events, so the event sent next is not
      // missed.
      until { shortcuts.shortcutEvents.hasObservers() }
      shortcuts.shortcutEvents.onNext(DrawingShortcutEvent(DrawingShortcut.SWITCH_TO_ERASER, "i1"))
    }
    assertEquals(mapOf("A?" to "A", "F" to "s_pen", "G" to "i1"), shortcut["data"])
  }

  @Test
  fun partnershipConfigAndAppsflyerAnswerFromTheirSources() {
    // With partner "p1" detected, the config's plans for p1 answer the partnership request.
    connect(*hostServices(partner = "p1").toTypedArray())
    // the partner's first prepaid plan goes with its id
    assertEquals(mapOf("A" to "p1", "B" to "plan-1"),
        exec("n1", "NativePartnershipConfig", "getPartnershipConfig", "{}")["data"])
    assertEquals(mapOf("A" to "af-1", "B" to "ad-1", "C" to null), exec("a1", "Appsflyer", "readProperties", "{}")["data"])
    // The event's properties pass through as the strings the page sent.
    exec("a2", "Appsflyer", "trackEvent", """{"A":"purchase","B":{"value":"9"}}""")
    assertEquals(listOf(AppsFlyerEvent("purchase", mapOf("value" to "9"))), tracker.events)

    // no partner detected: neither id nor plan, and the config is not read
    connect(*hostServices().toTypedArray())
    assertEquals(mapOf("A" to null, "B" to null), exec("n2", "NativePartnershipConfig", "getPartnershipConfig", "{}")["data"])
  }

  @Test
  fun secureStorageKeepsAnItemUntilItIsRemoved() {
    connect(*hostServices().toTypedArray())
    // The item stays in storage until removeItem, and getItem then answers null.
    exec("s1", "SecureStorage", "setItem", """{"A":"token","B":"t-1"}""")
    assertEquals(mapOf("A" to "t-1"), exec("s2", "SecureStorage", "getItem", """{"A":"token"}""")["data"])
    exec("s3", "SecureStorage", "removeItem", """{"A":"token"}""")
    assertEquals(mapOf("A" to null), exec("s4", "SecureStorage", "getItem", """{"A":"token"}""")["data"])
  }

  @Test
  fun printFetchesThePdfForThePrintJobAndAFailedFetchIsAnErrorCode() {
    MockWebServer().use { server ->
      server.enqueue(MockResponse().setBody("%PDF-1.4"))
      server.enqueue(MockResponse().setResponseCode(404))
      val services = hostServices()
      connect(*services.toTypedArray())
      (services.first { it.serviceIdentifier() == "PrintWithLocalPrinter" } as BaseCrossplatformService).activityRef
          .set(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
      val pdf = """{"A":"${server.url("/doc.pdf")}"}"""
      // the PDF is fetched, but this host has no print spooler: the job does not start
      assertEquals(mapOf("A?" to "B", "A" to "G"),
          exec("q1", "PrintWithLocalPrinter", "requestPrintWithLocalPrinter", pdf)["data"])
      // Exactly one fetch was made for the first print request.
      assertEquals(1, server.requestCount)
      // the server's 404 fails the request: answered as an error code, not a bus error
      assertEquals(mapOf("A?" to "B", "A" to "H"),
          exec("q2", "PrintWithLocalPrinter", "requestPrintWithLocalPrinter", pdf)["data"])
    }
  }

  @Test
  fun orientationIsReportedAndTheRequestedOneIsAppliedToTheActivity() {
    // The services are attached to a set-up activity whose requested orientation the tests read
    // back.
    val services = hostServices()
    val webView = connect(*services.toTypedArray())
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    WebViewServiceHost(Schedulers(), { TrackingLocation.values().first() }, services, emptySet()).attachServices(webView, activity)

    assertEquals(mapOf("A" to "B"), exec("o1", "Orientation", "getDeviceOrientation", "{}")["data"])
    // a page that knows landscape hears of the change to portrait; one that knows portrait hears nothing
    assertEquals(mapOf("A?" to "B", "A" to "B"),
        exec("o2", "Orientation", "pollDeviceOrientationChangeStatus", """{"A":"D"}""")["data"])
    assertEquals(mapOf("A?" to "A"), exec("o3", "Orientation", "pollDeviceOrientationChangeStatus", """{"A":"B"}""")["data"])

    // lock, unlock, and back to the activity's own (manifest) orientation
    exec("o4", "Orientation", "setAppOrientation", """{"A?":"A","A":"D"}""")
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    exec("o5", "Orientation", "setAppOrientation", """{"A?":"B"}""")
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, activity.requestedOrientation)
    exec("o6", "Orientation", "setAppOrientation", """{"A?":"C"}""")
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
  }

  @Test
  fun httpCallsGoToTheSiteOriginAndAnswerStatusErrorsAndTheAskedHeaders() {
    MockWebServer().use { server ->
      server.enqueue(MockResponse().setBody("""{"id":1}""").addHeader("X-Keep", "k").addHeader("X-Drop", "d"))
      server.enqueue(MockResponse().setResponseCode(403).setBody("""{"error":"denied","endUserMessage":"Sign in"}"""))
      server.enqueue(MockResponse().setBody("ok"))
      // The API service's base URL is the mock server, so every path the page sends is resolved
      // against it.
      val http = hostServices(api = webx.WebXApiService(OkHttpClient(), server.url("/").toString(), Schedulers()))
      connect(*http.toTypedArray())

      // a GET with the page's headers; only the response headers the page names come back
      val got = exec("x1", "CanvaApiService", "requestV2",
          """{"A?":"C","A":"/_ajax/design/1?x=2","B":[{"A":"X-Page","B":"p"}],"F":["X-Keep"]}""")["data"]
      assertEquals(mapOf("A" to 200, "B" to """{"id":1}""", "C" to null, "D" to null,
          "E" to listOf(mapOf("A" to "X-Keep", "B" to "k")), "F" to null), got)
      // takeRequest returns requests in arrival order, so each one matches the exec made just
      // before it.
      val request = server.takeRequest()
      assertEquals(listOf("/_ajax/design/1?x=2", "p"), listOf(request.path, request.getHeader("X-Page")))

      // an error status is an answer, with the server's error and user message
      val denied = exec("x2", "CanvaApiService", "requestV2", """{"A?":"D","A":"/_ajax/x","C":"{}"}""")["data"] as Map<*, *>
      assertEquals(listOf(403, "denied", "Sign in"), listOf(denied["A"], denied["C"], denied["D"]))
      assertEquals("POST", server.takeRequest().method)

      // the first form of a request is answered in the first form
      assertEquals(mapOf("status" to 200, "body" to "ok", "message" to null, "endUserMessage" to null),
          exec("x3", "CanvaApiService", "request", """{"method":"DELETE","path":"/_ajax/y"}""")["data"])
      assertEquals("DELETE", server.takeRequest().method)

      // no server: a bus error that names the method and the path without its query
      server.shutdown()
      val failed = exec("x4", "CanvaApiService", "requestV2", """{"A?":"C","A":"/_ajax/z?secret=1"}""").toString()
      assertTrue(failed, failed.contains("GET - /_ajax/z") && !failed.contains("secret"))
    }
  }

  @Test
  fun analyticsTracksThePagesEventsWithItsLocationAndServesIdsAndSessions() {
    // Each sendEvent call adds the event type with its properties here, and its isAnonymous flag
    // to anonymous.
    val sent = mutableListOf<Pair<String, Map<String, Any?>>>()
    val anonymous = mutableListOf<Boolean>()
    // Analytics stub: no device id, a fixed anonymous id, and recording of every sent event.
    val analytics = object : analytics.Analytics {
      override suspend fun deviceId(): String? = null
      override suspend fun anonymousId(): String? = "anon-1"
      override fun trackAppInstall() = Unit
      override fun setUserId(userId: String?) = Unit
      override fun setAnonymousId(anonymousId: String?) = Unit
      override fun sendEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean, map: Map<String, Any>?) {
        sent += eventProperties.eventType to eventProperties.toMap()
        anonymous += isAnonymous
      }
    }
    connect(*hostServices(analytics = analytics).toTypedArray())

    // each property arrives as JSON; the page's own location is replaced by the screen's
    exec("t1", "AnalyticsV2", "trackV2", """{"A":"design_opened","B":{"count":"2","location":"\"x\""}}""")
    assertEquals(listOf("design_opened" to mapOf("count" to 2, "location" to TrackingLocation.values().first())), sent)
    // the first AnalyticsService's track: the same event form, not anonymised
    exec("t0", "AnalyticsService", "track", """{"name":"page_shown","properties":{"n":"1"}}""")
    assertEquals("page_shown" to mapOf("n" to 1, "location" to TrackingLocation.values().first()), sent.last())
    // The events are sent anonymised for trackV2 but not for the older track.
    assertEquals(listOf(true, false), anonymous)

    assertEquals(mapOf("A" to "anon-1"), exec("t2", "AnalyticsV2", "getAnonymousId", "{}")["data"])
    // no device id yet: an empty one
    assertEquals(mapOf("A" to ""), exec("t3", "AnalyticsV2", "getDeviceId", "{}")["data"])
    val session = exec("t4", "AnalyticsV2", "getSessionId", "{}")["data"]
    // The session id stays the same between calls until resetSessionId makes a new one.
    assertEquals(session, exec("t5", "AnalyticsV2", "getSessionId", "{}")["data"])
    exec("t6", "AnalyticsV2", "resetSessionId", "{}")
    assertTrue(session != exec("t7", "AnalyticsV2", "getSessionId", "{}")["data"])

    val context = exec("t8", "AnalyticsV2", "getDeviceContext", "{}")["data"] as Map<*, *>
    // The device context carries Build.MODEL in one part and the package name in another.
    assertEquals(Build.MODEL, (context["A"] as Map<*, *>)["B"])
    assertEquals(RuntimeEnvironment.getApplication().packageName, (context["C"] as Map<*, *>)["C"])
  }

  @Test
  fun aFileDroppedOnThisScreenAnswersThePollAndOneOnAnotherWindowDoesNot() {
    val drops = FileDropStore()
    val services = hostServices(drops = drops)
    val webView = connect(*services.toTypedArray())
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    WebViewServiceHost(Schedulers(), { TrackingLocation.values().first() }, services, emptySet()).attachServices(webView, activity)
    // The drop is tagged with this activity's task id, so it belongs to this screen.
    val dropped = FileDropStore.FileDropState.Dropped(
        listOf(FileDropStore.FileDropItem("https://localhost/_local/1", "image/png", "a.png")), activity.taskId)

    // An Entered event for another task id is passed over, and the Dropped event for this task
    // answers the poll with its file.
    val submitted = exec("f1", "FileDrop", "pollFileDropEvent", "{}") {
      until { drops.eventSubject.hasObservers() }
      drops.eventSubject.onNext(java.util.Optional.of(FileDropStore.FileDropState.Entered(activity.taskId + 1)))
      drops.eventSubject.onNext(java.util.Optional.of(dropped))
    }
    assertEquals(mapOf("A?" to "E", "A" to listOf(mapOf("A" to "https://localhost/_local/1", "B" to "image/png", "C" to "a.png"))),
        submitted["data"])
    // the drag leaving the page cancels the next poll
    val cancelled = exec("f2", "FileDrop", "pollFileDropEvent", "{}") {
      until { drops.eventSubject.hasObservers() }
      // An Exited event for this task cancels the waiting poll.
      drops.eventSubject.onNext(java.util.Optional.of(FileDropStore.FileDropState.Exited(activity.taskId)))
    }
    assertEquals(mapOf("A?" to "B"), cancelled["data"])
  }

  @Test
  fun credentialsAnswerWhetherPasskeysAndTheirAutofillAreSupported() {
    // A flag reader with no providers, so the passkey autofill flag reads as off.
    val services = hostServices(flags = featureflags.ProviderChainFlagReader(emptyList(), 1))
    val webView = connect(*services.toTypedArray())
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    WebViewServiceHost(Schedulers(), { TrackingLocation.values().first() }, services, emptySet()).attachServices(webView, activity)

    assertTrue(exec("k1", "HostCapabilitiesService", "getCapabilities", "{}")["data"].toString().contains("A=Credentials,"))
    assertEquals(mapOf("A" to true), exec("k2", "Credentials", "isPublicKeyCredentialAvailable", "{}")["data"])
    // autofill waits for its rollout flag
    assertEquals(mapOf("A" to false), exec("k3", "Credentials", "isPasskeyAutofillAvailable", "{}")["data"])
  }
  @Test
  fun hostPermissionsAnswerFromTheHeldPermissionsAndRefuseSetsThisHostLacks() {
    val app = RuntimeEnvironment.getApplication()
    // Permissions are answered from what the Robolectric application holds.
    val services = hostServices(permissions = HeldPermissionsRequester(app))
    val webView = connect(*services.toTypedArray())
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    WebViewServiceHost(Schedulers(), { TrackingLocation.values().first() }, services, emptySet()).attachServices(webView, activity)

    // storage (export, local media) and push notifications
    assertEquals(mapOf("A" to listOf("B", "C", "D", "F")), exec("r1", "HostPermissions", "getPermissionsCapabilities", "{}")["data"])
    // Before the grant, the storage set is answered "C"; after READ_EXTERNAL_STORAGE is granted,
    // it is answered "B".
    assertEquals(mapOf("A?" to "A", "A" to "C"), exec("r2", "HostPermissions", "checkPermissionsSet", """{"A":"C"}""")["data"])
    shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    assertEquals(mapOf("A?" to "A", "A" to "B"), exec("r3", "HostPermissions", "checkPermissionsSet", """{"A":"C"}""")["data"])
    val granted = (exec("r4", "HostPermissions", "requestPermissionsSet", """{"A":"B"}""")["data"] as Map<*, *>)["A"] as Map<*, *>
    // Requesting set "B" answers variant "C" with status "B".
    assertEquals(listOf("C", "B"), listOf(granted["A?"], granted["B"]))

    // the camera is not asked for through this service: an error answer with the request's id
    val camera = (exec("r5", "HostPermissions", "requestPermissionsSet", """{"A":"H"}""")["data"] as Map<*, *>)["A"] as Map<*, *>
    assertEquals(listOf("D", "The specified permission set is not supported."), listOf(camera["A?"], camera["B"]))
    // a requester that cannot open settings refuses the manual flow
    assertTrue(exec("r6", "HostPermissions", "requestManualPermissions", """{"A":"C"}""")["b"] != null)
  }
}
