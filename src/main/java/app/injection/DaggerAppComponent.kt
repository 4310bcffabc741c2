package app.injection

import analytics.AppOpenListener
import app.analytics6.CallLogSink
import app.blobstorage.BlobFileReader
import app.blobstorage.BlobStorage
import app.blobstorage.BlobStorageHostServiceImpl
import app.blobstorage.MemoryInfoHelper
import app.bridge2.BaseCrossplatformService
import app.file.Base64FileReader
import app.filedrop.CrossPageMediaStorageImpl
import com.lorretor.crossplatform.editor.dto.CrossPageMediaStorage
import app.media2.CacheStorage
import app.media2.ImageStorage
import app.media2.VideoStore
import app.media4.ContentDispositionParser
import app.rpc.json.ObjectMapperJsonCodec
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
                else -> super.injectMembers(instance)
            }
        }

        // Part 11: the media in/out bridge services (blob storage, gallery, camera) and what they rest on.

        /** Options of the bridge services: the JSON codec on the app's mapper, a console log sink. */
        val bridgeServiceOptions: BaseCrossplatformService.Options by lazy {
            BaseCrossplatformService.Options(ObjectMapperJsonCodec(objectMapper), CallLogSink())
        }

        /** Blobs the web app keeps on the device, by key, under the cache directory's "blobstorage". */
        val blobStorage: BlobStorage by lazy {
            BlobStorage(File(application.cacheDir, "blobstorage/"),
                BlobFileReader(schedulers, Base64FileReader(dispatchers), MemoryInfoHelper()),
                ContentDispositionParser, clock, schedulers)
        }

        /** Files the app hands to other apps (share, open in): under the cache directory, through the manifest's FileProvider. */
        val cacheStorage: CacheStorage by lazy {
            CacheStorage(application.cacheDir, "${application.packageName}.fileprovider", ContentDispositionParser, application)
        }

        /**
         * Save to the gallery: rows in the device's MediaStore under Pictures / Movies (a file under the public
         * "Pixelwave" folder before Android 10, as the video store's provider names it; the image store takes the
         * public Pictures folder).
         */
        val imageStorage: ImageStorage by lazy {
            ImageStorage(android.os.Environment.DIRECTORY_PICTURES,
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                application.contentResolver)
        }
        val videoStore: VideoStore by lazy {
            VideoStore(android.os.Environment.DIRECTORY_MOVIES, android.os.Environment.getExternalStoragePublicDirectory("Pixelwave"),
                application.contentResolver)
        }

        /** Media handed between pages (file drop, share-in), kept as blobs under random keys. */
        val crossPageMediaStorage: CrossPageMediaStorage by lazy {
            CrossPageMediaStorageImpl(blobStorage, ObjectMapperJsonCodec(objectMapper))
        }

        val blobStorageService: BlobStorageHostServiceImpl by lazy { BlobStorageHostServiceImpl(blobStorage, bridgeServiceOptions) }

        val connectivityMonitor: ConnectivityMonitor by lazy {
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            ConnectivityMonitor(NetworkStateProviderImpl(connectivityManager, dispatchers), applicationScope)
        }
    }
}
