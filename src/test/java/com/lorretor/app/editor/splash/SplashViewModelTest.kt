/*
 * Drives SplashViewModel, built on a full app component, through three launches and checks the
 * routing actions it emits. The view model is built lazily on first use, so a test can sign in or
 * feed install attribution into the conversions listener before the resolver and AppsFlyer wrapper
 * exist. start subscribes to actionsFlow into the actions list and then asks for the start action.
 * awaitAction polls that list while moving the main looper's clock. The client config service
 * never gets a config, so resolution relies on the URI parsers and the AppsFlyer source.
 */
package com.lorretor.app.editor.splash

import analytics.appsflyer.AppsFlyerPreferences
import analytics.appsflyer.AppsFlyerPreferencesProvider
import analytics.appsflyer.AppsFlyerSdkImpl
import android.content.Intent
import android.net.Uri
import android.os.Looper
import api.config.ApiConfig
import api.config.EnvironmentType
import app.bindings.ApplicationModule
import app.deeplink.DeepLinkResult
import app.deeplink3.DeepLinkXConfigService
import app.deeplink4.CanvaCastOnboardingParser
import app.deeplink4.DeepLinkXParser
import app.deeplink5.DeepLinkParams
import app.deeplink5.UriDeepLinkService
import app.deeplinking.AppsFlyerDeepLinkSource
import app.deeplinking.DeepLinkResolver
import app.devicemonitor.DeviceTierUtil
import app.flags3.FlagReader
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.performance.PerformanceContext
import app.time.Clock
import app.timing.SplitStopwatch
import app.tracing.Tracing
import attribution.ConversionListener
import attribution.DeepLinkListener
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.dynamicconfig.dto.ClientConfigProto
import deeplink.ApiHostMatcher
import deeplink.DeepLinkServices
import dynamicconfig.ConfigDiskCache
import dynamicconfig.client.ConfigApi
import dynamicconfig.service.ClientConfigService
import java.io.IOException
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scheduling.Schedulers
import app.storage.DefaultDisk
import tracing2.ScreenOpenTracker
import kotlin.time.Duration.Companion.nanoseconds
import com.lorretor.app.editor.splash.SplashViewModel.SplashAction

/** The splash screen's routing rules, with the component's user and launch state: login, home, a deep link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, sdk = [35])
class SplashViewModelTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * A fresh component for each test instance, since JUnit builds the class once per test; its
   * userContextManager and preferencesStore are what the view model, the resolver and signIn
   * share.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  /**
   * The site origin as an HttpUrl. Its host feeds ApiConfig and the cookie domain, and signIn
   * stores the cookie under it.
   */
  private val origin = component.siteOrigin.toHttpUrl()
  /** The AppsFlyer SDK's conversion listener: the install's attribution data lands here. */
  private val conversions = ConversionListener()

  /**
   * Built on first read, inside start, so anything set up before start (the cookie, attribution
   * data) is already in place when the resolver and the AppsFlyer wrapper are made.
   */
  private val viewModel: SplashViewModel by lazy {
    ScreenOpenTracker.install(component.tracer, Schedulers())
    val config = ApiConfig(component.siteOrigin, origin.host)
    // The matcher knows one environment, PROD, mapped to the same config it is given as its
    // fallback, so both point at the site origin.
    val hostMatcher = ApiHostMatcher(FlagReader(config), mapOf(EnvironmentType.PROD to config), config)
    // No client config is served here: the DeepLinkX patterns are read as absent.
    val configService = ClientConfigService(
        object : ConfigApi { override suspend fun fetchClientConfig() = throw IOException("no config") },
        ConfigDiskCache(DefaultDisk(Files.createTempDirectory("config").toFile(), component.dispatchers),
            json.TypedObjectMapper(jacksonObjectMapper(), ClientConfigProto.ClientConfig::class.java), component.dispatchers),
        component.preferencesStore, component.applicationScope, component.dispatchers, 0L)
    val uriService = UriDeepLinkService(emptySet(), DeepLinkXParser(DeepLinkXConfigService(configService), hostMatcher),
        setOf(CanvaCastOnboardingParser()))
    // The SDK wrapper is given the test's conversions listener, so attribution data fed to that
    // listener in a test reaches the wrapper the resolver's AppsFlyer source reads.
    val appsFlyer = AppsFlyerSdkImpl(app, AppsFlyerPreferences(component.clock, AppsFlyerPreferencesProvider(app)),
        DeepLinkListener(), conversions, null, null)
    val resolver = DeepLinkResolver(emptySet(), emptySet(),
        AppsFlyerDeepLinkSource(DeepLinkServices(uriService, DeepLinkParams(emptyArray(), uriService)), appsFlyer, 200L),
        component.dispatchers, component.userContextManager, component.preferencesStore, component.preferencesStore,
        hostMatcher)
    // Uses the same component userContextManager that signIn polls, so a stored cookie decides
    // between the login route and the others.
    SplashViewModel(component.userContextManager, resolver, component.preferencesStore, PerformanceContext(),
        component.tracer, Tracing(component.tracer), component.foregroundObserver,
        DeviceTierUtil(app, app.filesDir, component.dispatchers))
  }

  /**
   * Every action the view model emits, in order; awaitAction indexes it from 1.
   */
  private val actions = mutableListOf<SplashAction>()

  private fun start(intent: Intent, fromLauncher: Boolean) {
    // The collector is launched before the start action is asked for. Main.immediate runs its body
    // at once when already on the main thread, so actions emitted during initializeStartAction are
    // not missed.
    CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.actionsFlow.collect { actions += it } }
    viewModel.initializeStartAction(intent, fromLauncher, false, false)
  }

  private fun awaitAction(count: Int): SplashAction {
    val deadline = System.currentTimeMillis() + 30_000
    // Polls against a 30 second wall-clock deadline. Each pass advances the main looper by 50 ms
    // of fake time, then sleeps 10 ms of real time so work on other dispatchers can land.
    while (actions.size < count) {
      check(System.currentTimeMillis() < deadline) { "no splash action in time" }
      // The main looper's clock moves only when told: the timeouts the resolution waits on run on it.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
      Thread.sleep(10)
    }
    // With count 2, returns the second action emitted, e.g. the one that follows OpenLogin.
    return actions[count - 1]
  }

  /**
   * MAIN with LAUNCHER, as a start from the home screen.
   */
  private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

  @Test
  fun withoutSignedInUserAsksForLoginAndCancellingGoesNowhere() {
    start(launcherIntent(), fromLauncher = true)
    // No cookie was stored, so the first action is the login route, with a null argument.
    assertEquals(SplashAction.OpenLogin(null), awaitAction(1))

    // Answering the login with Cancelled leaves no destination, so the second action is Ignore.
    CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.loginResults.emit(DeepLinkResult.Cancelled) }
    assertEquals(SplashAction.Ignore, awaitAction(2))
  }

  private fun signIn() {
    // The CAU cookie's value is the Base64 of a small JSON object. It is scoped to the origin host
    // and expires an hour (3_600_000 ms) from now.
    val cau = Cookie.Builder().name("CAU").value("""{"A":"user-1","B":"brand-1"}""".encodeUtf8().base64())
        .domain(origin.host).expiresAt(System.currentTimeMillis() + 3_600_000).build()
    component.cookiePreferences.storeCookies(origin, listOf(cau))
    val deadline = System.currentTimeMillis() + 30_000
    // Storing the cookie is not enough on its own: the test waits up to 30 seconds until the user
    // context manager reports a valid user.
    while (!component.userContextManager.isUserContextValid()) {
      check(System.currentTimeMillis() < deadline)
      Thread.sleep(10)
    }
  }

  @Test
  fun firstLaunchOpensTheAppsFlyerDeferredLinkInPlaceOfHome() {
    signIn()
    // The install's attribution carries its deep link value ("af_dp").
    conversions.onConversionDataSuccess(mutableMapOf("af_dp" to "exampleeditor://open/example-cast-onboarding?deviceIdHash=hash-1"))
    // The view model is first built here, after the attribution data has arrived.
    start(launcherIntent(), fromLauncher = true)

    val action = awaitAction(1) as SplashAction.OpenDeepLink
    // The deviceIdHash of the af_dp value, hash-1, becomes the onboarding event's argument. The
    // source is APPSFLYER, not the intent, which carries no link.
    assertEquals(DeepLinkEvent.CanvaCastOnboarding("hash-1", fromNotification = false), action.deepLink.destination)
    assertEquals(Source.APPSFLYER, action.deepLink.trackingInfo.source)
    // A signed-in user means the link opens without a login first.
    assertEquals(false, action.requireLogin)
  }

  @Test
  fun firstLaunchLinkToTheSiteOpensInTheBrowserThroughTheAttributionLookup() {
    signIn()
    // A plain site path under the origin, opened with ACTION_VIEW and not from the launcher.
    val link = Uri.parse("${component.siteOrigin}/design/page")
    start(Intent(Intent.ACTION_VIEW, link), fromLauncher = false)

    val action = awaitAction(1) as SplashAction.OpenDeepLink
    // The site link is routed to a custom tab, not to the editor.
    assertEquals(DeepLinkEvent.OpenLinkInBrowser(link, isCustomTabs = true, isEditor = false), action.deepLink.destination)
    assertEquals(false, action.requireLogin)
  }
}
