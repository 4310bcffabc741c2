package app.injection

import analytics.AppOpenListener
import analytics5.AppAnrStore
import analytics5.ScreenStoreDataSerializer
import analytics5.WebScreenStore
import analytics5.WebScreenStoreV2
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import android.preference.PreferenceManager
import api.config.ApiConfig
import app.connectivity.ConnectivityMonitor
import app.context.MapWorkerFactory
import app.context.UniqueWorkEnqueuer
import app.connectivity.NetworkStateProviderImpl
import app.cookies.CauCookieHolder
import app.cookies.CookiePreferences
import app.core.CrashReportingHandler
import app.core.NveExportCleanupInitializer
import app.core.PreferencesStore
import app.core.WebViewFeatureDependencies
import app.core.WebViewStartUpInitializer
import app.environment.Environment
import app.notify.PushStateHolder
import app.preferences.CookieUrlHolder
import app.preferences.UserContextManager
import app.provider.ForegroundObserver
import app.theme.ThemePreferences
import app.theme.ThemeState
import app.time.Clock
import app.webview.intercept.InterceptingServiceWorkerClient
import app.webview.intercept.ServiceWorkerClientHolder
import com.fasterxml.jackson.databind.ObjectMapper
import consent.DataConsentDialogHelper
import dagger.Lazy
import dispatchers.DispatchersProviderImpl
import featureflags.EpicFeatureFlags
import featureflags.ProviderChainFlagReader
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import scheduling.Schedulers
import telemetry.trace.NoopTracer
import telemetry.trace.Tracer2
import app.bindings.ApplicationModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import androidx.appcompat.app.AppCompatActivity
import app.base.StoreLauncher
import app.flags3.FlagReader
import app.ixvifen.IxvifenHolder
import app.localization.LocalizedStringFormatter
import appupdate.AppUpdateActivityView
import appupdate.AppUpdateDialog
import appupdate.AppUpdateDialogPreferences
import appupdate.AppUpdatePresenter
import appupdate.AppUpdateViewFactory
import appupdate.AppUpdateViewModel
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.common.feature.base.HardUpdateActivity
import com.lorretor.common.feature.base.NotSupportedActivity
import events.EventProperties
import events.EventTracker
import locale.LocaleProvider
import updatechecker.UpdateChecker
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The application component, written by hand in the form EditorApplicationBase builds it. It holds the instances the
 * application hands it and joins the component's pieces (app/injection); the Android injector binds each injector
 * factory by the class name of what it injects.
 */
class DaggerAppComponent private constructor() {

    class AppComponentImpl(
        @JvmField val pluginModule: PluginModule,
        @JvmField val appModule: AppModule,
        @JvmField val editorModule: EditorModule,
        @JvmField val application: Application,
        @JvmField val screenshotLooper: Looper,
        @JvmField val sectionTimer: SplitStopwatch,
        @JvmField val applicationModule: ApplicationModule,
        @JvmField val coreModule: CoreModule,
        @JvmField val applicationScope: CoroutineScope,
        @JvmField val coldStartTimer: ColdStartTimer,
        @JvmField val instanceId: String,
    ) : ActivityInjectors.AppComponent() {

        @Suppress("UNCHECKED_CAST")
        private fun factory(provider: javax.inject.Provider<*>) = provider as Provider<AndroidInjector.Factory<*>>

        private val injectorFactoriesByName: Map<String, Provider<AndroidInjector.Factory<*>>> = mapOf(
            "com.lorretor.alipay.AlipayActivity" to factory(AlipayActivityInjectorFactoryProvider(this)),
            "com.lorretor.telriria.feature.AuthTabFlowActivity" to factory(AuthTabFlowInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.checkout.feature.CheckoutXActivity" to factory(CheckoutXInjectorFactoryProvider(this)),
            "com.lorretor.telriria.feature.CustomTabFlowActivity" to factory(CustomTabFlowInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.feature.CustomTabsLauncherActivity" to
                factory(CustomTabsLauncherInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity" to factory(EditorXV2InjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.generic.feature.GenericXActivity" to factory(GenericXInjectorFactoryProvider(this)),
            "com.lorretor.common.feature.base.HardUpdateActivity" to factory(HardUpdateInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity" to factory(HomeXV2InjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.invoice.feature.InvoiceXActivity" to factory(InvoiceXInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.auth.feature.v2.LoginXActivity" to factory(LoginXInjectorFactoryProvider(this)),
            "com.lorretor.common.feature.base.NotSupportedActivity" to factory(NotSupportedInjectorFactoryProvider(this)),
            "com.lorretor.permissions.ui.PermissionsActivity" to factory(PermissionsInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.remote.RemoteXActivity" to factory(RemoteXInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.sequenceviewer.feature.SequenceViewerActivity" to
                factory(SequenceViewerInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.settings.feature.v2.SettingsXV2Activity" to
                factory(SettingsXV2InjectorFactoryProvider(this)),
            "com.lorretor.app.editor.splash.SplashActivity" to factory(SplashInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.feature.WebviewErrorDialogActivity" to
                factory(WebviewErrorDialogInjectorFactoryProvider(this)),
        )

        val dispatchingAndroidInjector: DispatchingAndroidInjector<Any> =
            DispatchingAndroidInjector_Factory.newInstance(emptyMap(), injectorFactoriesByName)

        // The application's objects (the @Inject fields of EditorApplicationBase and what they need), each built once,
        // on first use, from the classes the tree has.

        val clock = Clock()
        val dispatchers = DispatchersProviderImpl()
        val schedulers = Schedulers()
        val objectMapper: ObjectMapper by lazy { ObjectMapperProvider().get() as ObjectMapper }

        private fun preferences(name: String) = application.getSharedPreferences(name, Context.MODE_PRIVATE)

        /** The origin setting, read once. */
        val apiConfig: ApiConfig = ApiConfig.fromSettings()
        val versionCode = (VersionCodeProvider().get() as String).toInt()

        /** The site origin whose cookies hold the signed-in user (OriginUrls' origin): the origin setting. */
        var siteOrigin: String = apiConfig.baseUrl

        /** The flags as the running build reads them: no remote flag source is joined yet, so each reads its default. */
        val environment: Environment by lazy {
            Environment(EpicFeatureFlags(ProviderChainFlagReader(emptyList(), versionCode)))
        }

        val cookiePreferences: CookiePreferences by lazy { CookiePreferences(preferences("CookiePreferences")) }

        val userContextManager: UserContextManager by lazy {
            UserContextManager(
                preferences("ServicePreferences"),
                cookiePreferences,
                CauCookieHolder.CauCookieHolderFactory(objectMapper),
                CookieUrlHolder(siteOrigin.toHttpUrl()),
                clock,
                applicationScope,
            )
        }

        val dataConsentDialogHelper: DataConsentDialogHelper by lazy {
            DataConsentDialogHelper(preferences("AppConsentPreferences"))
        }

        val webViewStartUpInitializer: WebViewStartUpInitializer by lazy {
            WebViewStartUpInitializer(application, environment, dispatchers, applicationScope)
        }

        val nveExportCleanupInitializer: NveExportCleanupInitializer by lazy {
            NveExportCleanupInitializer(application, dispatchers, applicationScope)
        }

        val serviceWorkerClientInitializer: ServiceWorkerClientInitializer by lazy {
            ServiceWorkerClientInitializer(
                Lazy { ServiceWorkerClientHolder(Lazy { InterceptingServiceWorkerClient(emptySet()) }) },
                webViewStartUpInitializer,
            )
        }

        private fun screenStore(name: String) = DataStoreFactory.create(
            serializer = ScreenStoreDataSerializer,
            scope = applicationScope,
            produceFile = { File(application.filesDir, "datastore/$name.pb") },
        )

        /** Screen history kept for crash and exit reports, seven days. */
        val webScreenStoreV2: WebScreenStoreV2 by lazy {
            WebScreenStoreV2(
                screenStore("screen_location"),
                screenStore("navigation_correlation_id"),
                screenStore("design_session_id"),
                screenStore("app_launch_id"),
                applicationScope,
                clock,
                7,
            )
        }

        val appAnrStore: AppAnrStore by lazy {
            val preferences = preferences("WebScreenStorePreferences")
            AppAnrStore(preferences, objectMapper, WebScreenStore(preferences, webScreenStoreV2, applicationScope, dispatchers))
        }

        /** The app's own preferences: launch count (first launch), update config, session id. */
        val preferencesStore: PreferencesStore by lazy {
            @Suppress("DEPRECATION")
            PreferencesStore(PreferenceManager.getDefaultSharedPreferences(application))
        }

        val webViewFeatureDependencies: WebViewFeatureDependencies by lazy { WebViewFeatureDependencies(preferencesStore) }

        /** WorkManager with the app's worker factory; no worker provider is joined yet, so WorkManager builds each. */
        val uniqueWorkEnqueuer: UniqueWorkEnqueuer by lazy { UniqueWorkEnqueuer(application, MapWorkerFactory(emptyMap())) }

        val tracer: Tracer2 = NoopTracer()
        val appOpenListener = AppOpenListener()
        val pushStateHolder = PushStateHolder()
        val foregroundObserver = ForegroundObserver()
        val crashReportingHandlerFactory = CrashReportingHandler.Factory()
        val themeState: ThemeState by lazy { ThemeState(ThemePreferences(preferences("theme_preferences"))) }

        /** No analytics client is joined yet (part 09): the events the screens track are dropped. */
        val eventTracker: EventTracker = object : EventTracker {
            override fun sendEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean,
                map: Map<String, Any>?) = Unit
        }

        /** Strings under the device's locale until the app's locale provider is joined. */
        val localizedStringFormatter: LocalizedStringFormatter by lazy {
            LocalizedStringFormatter(application, object : LocaleProvider {
                override fun getFallbackLocale(): Locale = Locale.getDefault()
                override fun getPrimaryLocale(): Locale = application.resources.configuration.locales[0]
            })
        }

        val storeLauncher = StoreLauncher()

        /** The app update check: the update config the client config saved, the production debug flags. */
        val appUpdatePresenterFactory: AppUpdatePresenter.Factory by lazy {
            val dialogPreferences = AppUpdateDialogPreferences(preferences("app_update_dialog"), TimeUnit.DAYS.toMillis(1), clock)
            val dialogFactory = object : AppUpdateDialog.Factory {
                override fun create(activity: AppCompatActivity) = AppUpdateDialog(activity, localizedStringFormatter,
                    storeLauncher, dialogPreferences, IxvifenHolder(eventTracker))
            }
            val viewFactory = object : AppUpdateViewFactory {
                override fun createView(activity: AppCompatActivity) = AppUpdateActivityView(activity, siteOrigin, dialogFactory)
            }
            val updateChecker = UpdateChecker(
                { preferencesStore.updateConfig }, FlagReader(apiConfig), versionCode, android.os.Build.VERSION.SDK_INT)
            object : AppUpdatePresenter.Factory {
                override fun create(activity: AppCompatActivity) =
                    AppUpdatePresenter(activity, viewFactory, AppUpdateViewModel(updateChecker, dialogPreferences))
            }
        }

        override fun injectMembers(instance: Any) {
            // Every screen but the two that the update check opens checks for an app update as it opens.
            if (instance is BaseActivity && instance !is HardUpdateActivity && instance !is NotSupportedActivity) {
                instance.appUpdateViewHolderFactory = appUpdatePresenterFactory
            }
            when (instance) {
                is HardUpdateActivity -> {
                    instance.strings = localizedStringFormatter
                    instance.marketNavigator = storeLauncher
                    instance.commonFeatureAnalyticsClient = IxvifenHolder(eventTracker)
                }
                is NotSupportedActivity -> {
                    instance.strings = localizedStringFormatter
                    instance.configProvider = apiConfig
                    instance.commonFeatureAnalyticsClient = eventTracker
                }
                is com.lorretor.alipay.AlipayActivity -> instance.alipayResultManager = alipayResultManager
                else -> super.injectMembers(instance)
            }
        }

        val connectivityMonitor: ConnectivityMonitor by lazy {
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            ConnectivityMonitor(NetworkStateProviderImpl(connectivityManager, dispatchers), applicationScope)
        }

        // Part 07: the API client of sign-in, profile and sign-out, against the origin setting.
        /**
         * The API's HTTP client: its cookies live in the app's cookie store (where UserContextManager reads the signed-in
         * user from the CAU cookie); a Set-Cookie replaces the stored cookie of that name, and an expired one removes it.
         */
        val apiHttpClient: okhttp3.OkHttpClient by lazy {
            okhttp3.OkHttpClient.Builder().cookieJar(object : okhttp3.CookieJar {
                override fun loadForRequest(url: okhttp3.HttpUrl) = cookiePreferences.getCookies(url).filter { it.matches(url) }

                override fun saveFromResponse(url: okhttp3.HttpUrl, cookies: List<okhttp3.Cookie>) = synchronized(cookiePreferences) {
                    val names = cookies.map { it.name }.toSet()
                    cookiePreferences.storeCookies(url, cookiePreferences.getCookies(url).filter { it.name !in names } +
                        cookies.filter { it.expiresAt > clock.currentTimeMillis() })
                }
            }).build()
        }

        val apiRetrofit: retrofit2.Retrofit by lazy {
            retrofit2.Retrofit.Builder().baseUrl(app.network2.OriginUrls(siteOrigin).ajaxUrl).client(apiHttpClient)
                .addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build()
        }

        val profileApi: app.profile.ProfileApi by lazy {
            app.profile.ProfileApiClient(Lazy { apiRetrofit.create(app.profile.ProfileApi::class.java) }, schedulers)
        }

        /** The web screens' API calls (on the site origin, through the API client and its cookies). */
        val webXApiService: webx.WebXApiService by lazy { webx.WebXApiService(apiHttpClient, siteOrigin, schedulers) }

        /** The web sign-in's AuthHttp bridge service, for the screens that host the sign-in pages. */
        fun authHttpService(options: app.bridge2.BaseCrossplatformService.Options) =
            com.lorretor.crossplatform.auth.feature.plugin.AuthHttpServiceImpl(
                { webXApiService }, { authdata.AuthLocalDataSource() }, options)

        /** Google Play Billing (the real library): purchases stay unpaid until Play answers them. */
        val billingManager: com.lorretor.billing.service.BillingManager by lazy {
            com.lorretor.billing.service.BillingManager(application)
        }

        /** Alipay (the real SDK): results of the Alipay screens go to the payment flow that started them. */
        val alipayResultManager = com.lorretor.alipay.AlipayResultManager()

        /** The China checkout's AlipayPayment bridge service: without the Alipay app a payment is answered unpaid. */
        fun alipayPaymentService(options: app.bridge2.BaseCrossplatformService.Options) =
            crossplatform.alipay.AlipayPaymentHostService(
                crossplatform.alipay.AlipayPaymentWrapper(com.lorretor.alipay.AlipayModule(schedulers, alipayResultManager)),
                options, schedulers)
    }
}
