/*
 * Builds a LoginXViewModel from the collaborators of a hand-made app component under Robolectric,
 * launches it with a LoginXArgument, and checks the one URL it emits. load attaches a test
 * observer to viewModel.events before calling initLoginXViewModel, so the LoadUrl event sent
 * during that call is recorded. The expected host comes from component.siteOrigin with any
 * trailing slash dropped, so the tests follow whatever origin the settings give. The client config
 * service behind the deep-link parser has an API whose fetch throws UnsupportedOperationException,
 * so no config can be fetched over the network.
 */
package com.lorretor.crossplatform.auth.feature.v2

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import analytics.WebViewPreferences
import analytics.WebViewSpecificationProvider
import app.bindings.ApplicationModule
import app.deeplink3.DeepLinkXConfigService
import app.deeplink4.DeepLinkXParser
import app.flags3.FlagReader
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.DefaultUserAgentProvider
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.login2.LoaderState
import app.modules.CoreModule
import app.network.ExpiringToken
import app.network2.OriginUrls
import app.partnership.PartnershipState
import app.storage.DefaultDisk
import app.time.Clock
import app.timing.SplitStopwatch
import app.webbridge.NativeUrlBuilder
import app.webx.ReloadSnackbarFactory
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.lorretor.dynamicconfig.dto.ClientConfigProto
import deeplink.ApiHostMatcher
import dispatchers.DispatchersProviderImpl
import dynamicconfig.ConfigCacheStore
import dynamicconfig.ConfigDiskCache
import dynamicconfig.client.ConfigApi
import dynamicconfig.service.ClientConfigService
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import partnership.PartnershipConfig
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds

/** The sign-in page the login screen opens, on the origin setting, for each way the screen is launched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginXViewModelTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * A SupervisorJob keeps one failing child coroutine from cancelling the scope that the component
   * and the config service share; Dispatchers.Default runs their work off the main looper.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  /**
   * The component is built by hand rather than by an application, and JUnit makes a new instance
   * for each test method, so every test gets its own graph; the cold start timer starts at zero
   * nanoseconds.
   */
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), scope, ColdStartTimer(0.nanoseconds, Clock()), "instance-1",
  )
  /**
   * One FlagReader over the component's apiConfig feeds the URL builder, the partnership state and
   * the API host matcher, so all three read the same settings.
   */
  private val environment = FlagReader(component.apiConfig)
  private val origin = OriginUrls(component.siteOrigin)
  private val dispatchers = DispatchersProviderImpl()
  /**
   * The disk cache lives in a fresh temporary directory, so no config from an earlier run is read;
   * the cache store's flush does nothing and it reports a last-modified time of 0.
   */
  private val configService = ClientConfigService(
      object : ConfigApi {
        override suspend fun fetchClientConfig(): ClientConfigProto.ClientConfig = throw UnsupportedOperationException()
      },
      ConfigDiskCache(DefaultDisk(Files.createTempDirectory("config").toFile(), dispatchers),
          json.TypedObjectMapper(jacksonObjectMapper(), ClientConfigProto.ClientConfig::class.java), dispatchers),
      object : ConfigCacheStore {
        override fun flush() {}
        override fun lastModifiedTime() = 0L
      },
      scope, dispatchers, 3_600_000L)
  /**
   * The partnership config is turned off and the snackbar factory always reports WEB_LOGIN, so
   * only the argument passed to initLoginXViewModel changes the URL.
   */
  private val viewModel = LoginXViewModel(
      SignupUrlBuilder(origin, NativeUrlBuilder(origin, environment, ExpiringToken(5.milliseconds, Clock()))),
      component.localizedStringFormatter,
      PartnershipState(component.environment, environment, object : PartnershipConfig { override val isEnabled = false },
          WebViewSpecificationProvider(WebViewPreferences(app.getSharedPreferences("webview", Context.MODE_PRIVATE)),
              dispatchers, DefaultUserAgentProvider(component.webViewStartUpInitializer, app)) { null }),
      ReloadSnackbarFactory(component.eventTracker) { com.lorretor.analytics.tracking.TrackingLocation.WEB_LOGIN },
      component.environment, component.userContextManager,
      DeepLinkXParser(DeepLinkXConfigService(configService), ApiHostMatcher(environment, emptyMap(), component.apiConfig)),
  )

  /**
   * single() throws unless exactly one event arrived, and the cast throws if that event is not
   * LoadUrl, so either failure ends the test here.
   */
  private fun load(argument: LoginXArgument): Uri {
    val events = viewModel.events.test()
    viewModel.initLoginXViewModel(argument, null)
    return Uri.parse((events.values().single() as LoginXViewModel.Event.LoadUrl).url)
  }

  @Test
  fun teamInviteOpensSignupWithItsTokenAndOnlyTheValuesItHas() {
    // The three values of the argument show up, in order, as brandAccessToken, brandingVariant and
    // referrer; the null middle value must leave no brandingVariant parameter, which
    // getQueryParameter reports as null.
    val url = load(LoginXArgument.TeamInvite("join-1", null, "friend"))
    assertEquals(component.siteOrigin.trimEnd('/') + "/signup", url.toString().substringBefore('?'))
    assertEquals(listOf("join-1", null, "friend"),
        listOf("brandAccessToken", "brandingVariant", "referrer").map { url.getQueryParameter(it) })
    // A team invite starts the screen on the splash loader; uiState must already hold a value
    // here, or the !! throws.
    assertEquals(LoaderState.SPLASH_LOADER, viewModel.uiState.value!!.loaderState)
  }

  @Test
  fun pathOpensOnTheOriginWithItsOwnQuery() {
    // The relative path and its encoded query are placed on the origin: "%2Fhome" must arrive
    // encoded once, so getQueryParameter decodes it to "/home" and not to "%2Fhome".
    val url = load(LoginXArgument.Path(Uri.parse("/login?next=%2Fhome")))
    assertEquals(component.siteOrigin.trimEnd('/') + "/login", url.toString().substringBefore('?'))
    assertEquals("/home", url.getQueryParameter("next"))
  }
}
