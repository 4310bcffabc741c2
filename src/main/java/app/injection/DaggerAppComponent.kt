package app.injection

import accessibility.AccessibilityHelper
import analytics.Analytics
import analytics.ProfileAnalyticsClient
import analytics.appsflyer.AppsFlyerPreferences
import analytics.appsflyer.AppsFlyerPreferencesProvider
import analytics.appsflyer.AppsFlyerSdkImpl
import analytics.AnalyticsContainer
import analytics.AnalyticsImpl
import analytics.AnalyticsInitializer
import analytics.AnalyticsTracker
import analytics.AppOpenTracker
import analytics.CommonPropertiesBuilder
import analytics.DisplayMetrics
import analytics.IxvifenAnalyticsTrackerImpl
import analytics.ReferringIdProvider
import analytics.SessionManager
import analytics.UserDataSource
import analytics.WebViewConfig
import analytics.WebViewPreferences
import analytics.WebViewSpecificationProvider
import analytics5.DeviceSettingsReporter
import androidx.webkit.WebViewCompat
import app.analytics4.CompositeAnalyticsTracker
import app.analytics4.GeTuiAnalyticsTracker
import app.analytics4.StringListener
import app.inappmessage.GetuiAnalyticsImpl
import tracking.consent.TrackingConsentState
import app.analytics4.PropertyNormalizer
import app.analytics4.PropertyRules
import app.analytics4.SensorsDataTracker
import app.config.remote.AnalyticsConfigClient
import app.config.remote.RemoteFlagsClient
import app.consent.HttpTrackingConsentClient
import app.consent.SharedPreferencesTrackingConsentStore
import app.consent.TrackingConsentRepository
import app.consent.TrackingConsentService
import app.flags.remote.RemoteFlagsService
import app.flags.remote.RemoteFlagsValueHolder
import app.media4.HasStatus
import app.partner.PartnershipDetector
import app.provider.PropertiesProvider
import app.update.UpdateCondition
import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response
import flagvalues.RemoteFlagsFilter
import flagvalues.RemoteFlagsGetValue
import io.reactivex.rxjava3.subjects.PublishSubject
import offline.OfflineSessionTracker
import offline.OfflineTrackerHolder
import okhttp3.OkHttpClient
import trackingconsent.TrackingConsentManager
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
import analytics.appsflyer.AppsFlyerEvent
import analytics.appsflyer.AppsFlyerTracker
import analytics.appsflyer.AppsFlyerTrackerImpl
import analytics.appsflyer.AppsFlyerActivationTracker
import analytics.AnalyticsEvents
import analytics5.MigrateProcessExitTimestamps
import analytics5.ProcessExitCollector
import analytics5.ProcessExitScheduler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.analytics2.WindowedSessionObserver
import app.branch.BranchIoManager
import app.branch.NoOpBranchIoManager
import app.consent.TrackingConsentUpdater
import app.core.AnalyticsDependencies
import app.core.UserProviderImpl
import app.flags.remote.RemoteFlagsServiceLifeCycleDelegate
import app.services.DirectMarketingConsentService
import app.services.SafePrivacyPreferenceClient
import app.sync.NotificationCanceller
import braze.BrazeHelper
import com.braze.configuration.BrazeConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorretor.app.editor.EditorApplication
import douyin.DouyinWrapper
import facebook.FacebookSdkHelper
import getui.AnalyticsTracker as GetuiAnalyticsTracker
import kakao.KakaoWrapper
import metrics.Metrics
import mivilia.MiviliaWrapper
import sentry.SentryManager
import services.BrazeManager
import torderex.ConsentedTordeRexTracker
import torderex.TordeRexTracker
import torderex.TordeRexTrackerImpl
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
import kotlin.time.Duration.Companion.milliseconds
import okhttp3.HttpUrl.Companion.toHttpUrl
import scheduling.Schedulers
import telemetry.trace.Tracer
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
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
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
import events.EventTracker
import locale.LocaleProvider
import updatechecker.UpdateChecker
import java.util.Locale
import java.util.UUID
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
            "com.lorretor.app.editor.AppFirebaseMessagingService" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.inappmessage.GeTuiIntentService" to factory(GeTuiServiceInjectorFactoryProvider(this)),
            "com.lorretor.app.editor.deeplinking.BrazePushReceiver" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.telriria.feature.AuthTabFlowActivity" to factory(AuthTabFlowInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingActivity" to
                factory(CanvaCastOnboardingInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.checkout.feature.CheckoutXActivity" to factory(CheckoutXInjectorFactoryProvider(this)),
            "com.lorretor.telriria.feature.CustomTabFlowActivity" to factory(CustomTabFlowInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.feature.CustomTabsLauncherActivity" to
                factory(CustomTabsLauncherInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity" to factory(EditorXV2InjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.generic.feature.GenericXActivity" to factory(GenericXInjectorFactoryProvider(this)),
            "com.lorretor.common.feature.base.HardUpdateActivity" to factory(HardUpdateInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.help.v2.HelpXV2Activity" to factory(HelpXV2InjectorFactoryProvider(this)),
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
            "com.lorretor.createwizard.feature.CreateWizardCustomDimensionsActivity" to
                factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.designviewer.ui.fullscreen.DesignViewerFullscreenActivity" to
                factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.phone.PhoneActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.phone.PhoneLoginActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.phone.PhoneVerifyActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.phone.PhoneSignUpActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.phone.PhoneForgotPasswordActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.phone.PhoneResetPasswordActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.email.EmailSignUpActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.email.EmailActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.email.EmailLoginActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.email.EmailForgotPasswordActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.app.editor.login.email.MfaVerifyActivity" to factory { ActivityInjectors.InjectorFactory(this) },
            "com.lorretor.team.feature.management.TeamManagementActivity" to
                factory { ActivityInjectors.InjectorFactory(this) },
        )

        val dispatchingAndroidInjector: DispatchingAndroidInjector<Any> =
            DispatchingAndroidInjector_Factory.newInstance(emptyMap(), injectorFactoriesByName)

        // The application's objects (the @Inject fields of EditorApplicationBase and what they need), each built once,
        // on first use, from the classes the tree has.

        val clock = Clock()
        val dispatchers = DispatchersProviderImpl()
        val schedulers = Schedulers()
        val objectMapper: ObjectMapper by lazy { ObjectMapperProvider().get() }

        private fun preferences(name: String) = application.getSharedPreferences(name, Context.MODE_PRIVATE)

        /** The origin setting, read once. */
        val apiConfig: ApiConfig = ApiConfig.fromSettings()
        val versionCode = VersionCodeProvider().get().toInt()

        /** The site origin whose cookies hold the signed-in user (OriginUrls' origin): the origin setting. */
        var siteOrigin: String = apiConfig.baseUrl

        /** The site's urls and the API client of the origin setting: one each, shared by the component's parts. */
        val originUrls by lazy { app.network2.OriginUrls(siteOrigin) }
        val originApiClient by lazy { FlagReader(apiConfig) }

        /** The flags as the running build reads them: the remote flags (flagReader, below), else each flag's default. */
        val environment: Environment by lazy { Environment(EpicFeatureFlags(flagReader)) }

        val cookiePreferences: CookiePreferences by lazy { CookiePreferences(preferences("CookiePreferences")) }

        val userContextManager: UserContextManager by lazy {
            UserContextManager(
                preferences("ServicePreferences"),
                cookiePreferences,
                CauCookieHolder.CauCookieHolderFactory(objectMapper),
                CookieUrlHolder(siteOrigin.toHttpUrl()),
                clock,
                applicationScope,
            ).also { users ->
                // The local user database keeps each user who signs in (the CAU cookie's user).
                applicationScope.launch(dispatchers.io()) {
                    users.userContext.filterNotNull().map { it.id }.distinctUntilChanged()
                        .collect { userDb.getUserDao().insert(com.lorretor.profile.dao.User(it, null)) }
                }
            }
        }

        val userDb: com.lorretor.app.editor.db.UserDb by lazy {
            androidx.room.Room.databaseBuilder(application, com.lorretor.app.editor.db.UserDb::class.java, "user.db").build()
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

        /** The app's one service worker's page load errors (its client reports them), which the web screens see. */
        val serviceWorkerErrors = com.lorretor.crossplatform.common.plugin.ErrorObserverHolder()

        val serviceWorkerClientInitializer: ServiceWorkerClientInitializer by lazy {
            ServiceWorkerClientInitializer(
                // A service worker's requests for the app's assets or local-intercept files get an empty 404; its
                // request that tells of a failed page load gets an empty 400 and is reported.
                Lazy { ServiceWorkerClientHolder(Lazy { InterceptingServiceWorkerClient(
                    setOf(app.webview.intercept.ServiceWorkerErrorInterceptor(serviceWorkerErrors),
                        app.webview.intercept.AssetRequestInterceptor(originUrls))) }) },
                webViewStartUpInitializer,
            )
        }

        /** A store whose file can't be read starts again empty. */
        private fun screenStore(name: String) = DataStoreFactory.create(
            serializer = ScreenStoreDataSerializer,
            corruptionHandler = androidx.datastore.core.handlers.ReplaceFileCorruptionHandler {
                com.lorretor.editor.crossplatform.proto.ScreenStoreData.getDefaultInstance()
            },
            scope = applicationScope,
            produceFile = { File(application.filesDir, "datastore/$name") },
        )

        /** Screen history kept for crash and exit reports, seven days. */
        val webScreenStoreV2: WebScreenStoreV2 by lazy {
            WebScreenStoreV2(
                screenStore("location_store"),
                screenStore("navigation_correlation_id_store"),
                screenStore("design_session_id_store"),
                screenStore("app_launch_id_store"),
                applicationScope,
                clock,
                7,
            )
        }

        /** The earlier version's last screen record (app_crash) is read from CrashAnalyticsPreferences, its ANR store (MultiServiceProvider2 case 0). */
        val appAnrStore: AppAnrStore by lazy {
            AppAnrStore(preferences("CrashAnalyticsPreferences"), objectMapper,
                WebScreenStore(preferences("WebScreenStorePreferences"), webScreenStoreV2, applicationScope, dispatchers))
        }

        /** The app's own preferences: launch count (first launch), update config, session id. */
        val preferencesStore: PreferencesStore by lazy {
            @Suppress("DEPRECATION")
            PreferencesStore(PreferenceManager.getDefaultSharedPreferences(application))
        }

        val webViewFeatureDependencies: WebViewFeatureDependencies by lazy { WebViewFeatureDependencies(preferencesStore) }

        /** WorkManager with the app's worker factory: the workers of [workerProviders] get the component's parts, WorkManager builds the rest. */
        val uniqueWorkEnqueuer: UniqueWorkEnqueuer by lazy { UniqueWorkEnqueuer(application, MapWorkerFactory(workerProviders)) }

        /**
         * OpenTelemetry tracing (VariantFactory's tracer): spans of the signed-in user's session, exported to the origin
         * setting as the telemetry flags say; every trace is sampled (the ratio is chosen here).
         */
        val tracer: Tracer by lazy { telemetry.trace.BasicTracer(tracerSessionManager, schedulers, clock) }
        val tracerSessionManager: app.telemetry.TracerSessionManager by lazy {
            app.telemetry.TracerSessionManager(
                app.telemetry.TelemetryConfig(originApiClient, appInstanceId, "chinaVivo", offlineTrackerHolder.tracker, applicationScope),
                userContextManager, app.tracing2.SessionIdProvider(clock), 1.0)
        }

        /** Plain OpenTelemetry spans of the tracer's session (the message bus's handshake span). */
        val spanTracer = tracing.Tracer { tracerSessionManager.getSession().tracer.spanBuilder(it).startSpan() }
        val appOpenListener = AppOpenListener()
        val pushStateHolder = PushStateHolder()
        val foregroundObserver = ForegroundObserver()
        val crashReportingHandlerFactory by lazy { CrashReportingHandler.Factory(webViewCrashAnalytics, webScreenStoreV2) }
        val themeState: ThemeState by lazy { ThemeState(ThemePreferences(preferences("theme_preferences"))) }

        /** The events the screens track go through the app's analytics. */
        val eventTracker: EventTracker get() = analytics

        /** Strings under the device's locale until the app's locale provider is joined. */
        val localizedStringFormatter: LocalizedStringFormatter by lazy {
            LocalizedStringFormatter(application, object : LocaleProvider {
                override fun getFallbackLocale(): Locale = Locale.getDefault()
                override fun getPrimaryLocale(): Locale = application.resources.configuration.locales[0]
            })
        }

        val storeLauncher = StoreLauncher()

        /** The app update check: the client config's Android versions (the remote flags may override them), the production debug flags. */
        val appUpdatePresenterFactory: AppUpdatePresenter.Factory by lazy {
            val dialogPreferences = AppUpdateDialogPreferences(preferences("app_update_reminder_preferences"), TimeUnit.DAYS.toMillis(1), clock)
            val dialogFactory = object : AppUpdateDialog.Factory {
                override fun create(activity: AppCompatActivity) = AppUpdateDialog(activity, localizedStringFormatter,
                    storeLauncher, dialogPreferences, IxvifenHolder(eventTracker))
            }
            val viewFactory = object : AppUpdateViewFactory {
                override fun createView(activity: AppCompatActivity) = AppUpdateActivityView(activity, siteOrigin, dialogFactory)
            }
            val updateChecker = UpdateChecker(updatechecker.ClientConfigUpdateConfigProvider(clientConfigService, flagReader),
                originApiClient, versionCode, android.os.Build.VERSION.SDK_INT)
            object : AppUpdatePresenter.Factory {
                override fun create(activity: AppCompatActivity) =
                    AppUpdatePresenter(activity, viewFactory, AppUpdateViewModel(updateChecker, dialogPreferences))
            }
        }

        // Analytics: AnalyticsImpl over the trackers of the set, with the common properties of each event.

        val webViewSpecificationProvider: WebViewSpecificationProvider by lazy {
            WebViewSpecificationProvider(WebViewPreferences(preferences("webview_specification_preferences")), dispatchers,
                DefaultUserAgentProvider(webViewStartUpInitializer, application)) {
                WebViewCompat.getCurrentWebViewPackage(application)?.packageName
            }
        }

        /**
         * The trackers each event reaches (SensorsData and Segment, as the code's tracker set names them);
         * CompositeAnalyticsTracker reads the set at each call.
         */
        val analyticsTrackers: MutableSet<AnalyticsTracker> by lazy {
            linkedSetOf(sensorsDataTracker, segmentTracker(userProvider), geTuiTrackerInSet)
        }

        /**
         * GeTui's tracker (the SDK is a stand-in): the SDK starts at idle time (its flush), and an event goes out once
         * the client config's GeTui section names it and the GETUI consent (or the web app's eligibility) allows it.
         */
        val geTuiAnalyticsTracker: GeTuiAnalyticsTracker by lazy {
            GeTuiAnalyticsTracker(application, GetuiAnalyticsImpl(), VivoAppStoreProvider().get(), clientConfigService,
                eventTracker, trackingConsentManager as TrackingConsentState, objectMapper, tracer, schedulers,
                appOpenTracker, io.reactivex.Single.fromCallable { appInstanceId }, applicationScope)
        }

        /** The GeTui tracker as one of the set: each event goes to its track; it has no ids, profiles or flush of its own. */
        private val geTuiTrackerInSet = object : AnalyticsTracker {
            override fun trackEvent(event: String, properties: Map<String, Any?>, isGold: Boolean, important: Boolean,
                extraProperties: Map<String, Any?>?) = geTuiAnalyticsTracker.track(event, properties)
            override fun updateExperiments(value: List<Any?>) {}
            override suspend fun fetchAnonymousId(): String? = null
            override fun trackScreenView(userId: String, traits: Map<String, Any?>) {}
            override suspend fun fetchDeviceId(): String? = null
            override fun trackAttributes(deviceId: String?, properties: Map<String, Any?>) {}
            override fun setSuperProperties(properties: LinkedHashMap<String, Any?>) {}
            override fun flush() {}
        }

        /** SensorsData's tracker; the SDK sends to the API origin's `/sa` (the server URL is a setting of the SDK). */
        val sensorsDataTracker: SensorsDataTracker by lazy {
            SensorsDataTracker(PropertyNormalizer(PropertyRules()), schedulers, application, "$siteOrigin/sa")
        }
        val analyticsTracker: AnalyticsTracker by lazy { CompositeAnalyticsTracker(analyticsTrackers) }

        val commonPropertiesBuilder: CommonPropertiesBuilder by lazy {
            val metrics = application.resources.displayMetrics
            val networkStatus = object : HasStatus {
                override val status get() = if (connectivityMonitor.isOnline()) "online" else "offline"
            }
            CommonPropertiesBuilder(VivoAppStoreProvider().get(), versionCode.toString(),
                WebViewConfig(webViewSpecificationProvider, environment, false), application, networkStatus,
                object : PartnershipDetector {},
                DisplayMetrics(metrics.widthPixels, metrics.heightPixels, metrics.density.toDouble(), metrics.densityDpi),
                object : LocaleProvider {
                    override fun getFallbackLocale(): Locale = Locale.getDefault()
                    override fun getPrimaryLocale(): Locale = application.resources.configuration.locales[0]
                }, remoteFlagsService)
        }

        val analytics: Analytics by lazy {
            // An install carries the referrer of the store it came from: Huawei AppGallery's (the generated ProviderFactory's).
            AnalyticsImpl({ analyticsTracker }, { commonPropertiesBuilder }, { tracking.AppGalleryTracker(application) },
                dispatchers, applicationScope)
        }

        val analyticsContainer: AnalyticsContainer by lazy { AnalyticsContainer(analytics) }

        /** Offline sessions, tracked through the app's analytics. */
        val offlineTrackerHolder: OfflineTrackerHolder by lazy {
            OfflineTrackerHolder(OfflineSessionTracker(application, clock, analytics))
        }

        /** Reports the low-power and low-data settings and their changes. */
        val deviceSettingsReporter: DeviceSettingsReporter by lazy {
            DeviceSettingsReporter(preferences("device_settings"), AccessibilityHelper(application), eventTracker,
                application, dispatchers, applicationScope)
        }

        /** The user's tracking consent: the stored consent token, fetched from the API origin when there is none. */
        val trackingConsentManager: TrackingConsentManager by lazy {
            TrackingConsentRepository(SharedPreferencesTrackingConsentStore(objectMapper, preferences("TrackingConsentPreferences")),
                TrackingConsentService(HttpTrackingConsentClient(apiHttpClient, originUrls.ajaxUrl.toHttpUrl())), PublishSubject.create())
        }

        /** The tracking consent cookie (CTC): sent from the stored consent token; an answer's CTC stores its token. */
        val trackingConsentCookies: okhttp3.CookieJar by lazy {
            val origin = siteOrigin.toHttpUrl()
            val consent = trackingConsentManager as TrackingConsentRepository
            app.cookies2.TrackingConsentCookieSource(app.cookies.CookieDomain(origin.host, origin.isHttps), consent, objectMapper,
                consent.trackingConsentDao)
        }

        /** The installation's id, kept under the key the app stores it in; made here (no Firebase installation id). */
        val appInstanceId: String by lazy {
            synchronized(preferencesStore) {
                preferencesStore.preferences.getString("appInstanceId", null)
                    ?: UUID.randomUUID().toString().also { preferencesStore.preferences.edit().putString("appInstanceId", it).apply() }
            }
        }

        /**
         * The analytics session (it lasts 30 minutes from its last read): one for the app, since a new id is made under
         * its lock, shared by Segment, sign-out and the web screens' AnalyticsV2 service.
         */
        val analyticsSessionManager by lazy { SessionManager(preferencesStore, clock, TimeUnit.MINUTES.toMillis(30)) }

        /**
         * The rating prompt: the web screens' AnalyticsV2 service counts the client config's activation events, and each
         * web screen shows Google Play's in-app review once enough were counted.
         */
        val ratingPromptController by lazy {
            app.rating.ReviewPromptController(app.rating.ReviewPromptConfigService(clientConfigService),
                app.rating.RatingPreferences(preferences("rating_preferences")), clock, schedulers, 0,
                app.review.InAppReviewConfig(true, analytics, dagger.Lazy<app.review.ReviewRequester> {
                    app.review.PlayReviewRequester(com.google.android.play.core.review.ReviewManagerFactory.create(application))
                }))
        }

        /**
         * The Segment tracker, following the signed-in user of [userProvider]; it sends through the API origin's host.
         * No referrer lookup is joined, and the write key is a local value.
         */
        fun segmentTracker(userProvider: UserDataSource): AnalyticsTracker {
            val origin = siteOrigin.toHttpUrl()
            val noReferrer = object : ReferringIdProvider {
                override suspend fun fetchReferringId(): String? = null
            }
            return IxvifenAnalyticsTrackerImpl(application, dispatchers, userProvider, noReferrer,
                analyticsSessionManager, environment, "local-write-key",
                "${origin.host}:${origin.port}", appInstanceId, TimeUnit.SECONDS.toMillis(5), applicationScope)
        }

        val appOpenTracker: AppOpenTracker by lazy {
            AppOpenTracker(appOpenListener, clock, webViewSpecificationProvider, preferencesStore, foregroundObserver)
        }

        /** The app-open and user tracking of this launch (instanceId: the launch id); start() begins it. */
        fun analyticsInitializer(userProvider: UserDataSource) = AnalyticsInitializer(userProvider, analytics,
            IxvifenHolder(eventTracker), analytics.anonymousIdMaybe(), appOpenTracker, instanceId, applicationScope)

        override fun injectMembers(instance: Any) {
            // Every screen but the two that the update check opens checks for an app update as it opens.
            if (instance is BaseActivity && instance !is HardUpdateActivity && instance !is NotSupportedActivity) {
                instance.appUpdateViewHolderFactory = appUpdatePresenterFactory
            }
            if (instance is com.lorretor.common.feature.base.LoggedInActivity) injectLoggedIn(instance)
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
                is com.lorretor.app.editor.splash.SplashActivity -> inject(instance)
                is com.lorretor.crossplatform.auth.feature.v2.LoginXActivity -> inject(instance)
                is com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity -> inject(instance)
                is com.lorretor.app.editor.AppFirebaseMessagingService -> inject(instance)
                // GeTui push's service: the client id goes to the trackers that take it (SensorsData), arrivals to the push state.
                is com.lorretor.app.editor.inappmessage.GeTuiIntentService -> {
                    instance.analytics = analyticsTracker as StringListener
                    instance.pushNotificationObserver = pushStateHolder
                }
                // A tapped Braze push opens the start with its link.
                is com.lorretor.app.editor.deeplinking.BrazePushReceiver ->
                    instance.viewModel = app.core.editor.screen.deeplinking.BrazePushViewModel(application)
                is com.lorretor.alipay.AlipayActivity -> instance.alipayResultManager = alipayResultManager
                is com.lorretor.permissions.ui.PermissionsActivity -> app.permissions.PermissionsActivityInjector.inject(
                    instance, localizedStringFormatter, eventTracker, permissionsResultManager, permissionsSnackbarState)
                is com.lorretor.crossplatform.feature.CustomTabsLauncherActivity -> instance.customTabs = app.customtabs.CustomTabsHelper
                is com.lorretor.crossplatform.feature.WebviewErrorDialogActivity ->
                    instance.webviewOutdatedDialogFactory = app.webview.WebViewFallbackPresenter(webCrossplatformDependencies)
                is com.lorretor.crossplatform.invoice.feature.InvoiceXActivity -> inject(instance)
                is com.lorretor.crossplatform.checkout.feature.CheckoutXActivity -> inject(instance)
                is com.lorretor.telriria.feature.AuthTabFlowActivity ->
                    instance.viewModelFactory = object : com.lorretor.telriria.feature.AuthTabFlowViewModel.AuthTabFlowViewModelFactory {
                        override fun createViewModel(savedStateHandle: androidx.lifecycle.SavedStateHandle) =
                            com.lorretor.telriria.feature.AuthTabFlowViewModel(browserFlowResults, savedStateHandle)
                    }
                is com.lorretor.telriria.feature.CustomTabFlowActivity -> {
                    instance.customTabs = app.customtabs.CustomTabsHelper
                    instance.viewModelFactory = object : com.lorretor.telriria.feature.CustomTabFlowViewModel.ViewModelFactory {
                        override fun create(savedStateHandle: androidx.lifecycle.SavedStateHandle) =
                            com.lorretor.telriria.feature.CustomTabFlowViewModel(browserFlowResults, savedStateHandle)
                    }
                }
                is com.lorretor.createwizard.feature.CreateWizardCustomDimensionsActivity -> inject(instance)
                is com.lorretor.designviewer.ui.fullscreen.DesignViewerFullscreenActivity -> inject(instance)
                is com.lorretor.team.feature.management.TeamManagementActivity -> inject(instance)
                is com.lorretor.crossplatform.settings.feature.v2.SettingsXV2Activity -> inject(instance)
                is com.lorretor.crossplatform.generic.feature.GenericXActivity -> inject(instance)
                is com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingActivity -> inject(instance)
                is com.lorretor.crossplatform.help.v2.HelpXV2Activity -> inject(instance)
                is com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity -> inject(instance)
                is com.lorretor.eyedropper.feature.EyedropperFragment -> instance.presenter = colorPickerViewModelFactory()
                is com.lorretor.crossplatform.remote.RemoteXActivity -> inject(instance)
                is com.lorretor.app.editor.login.phone.PhoneActivity -> inject(instance)
                is com.lorretor.app.editor.login.phone.PhoneLoginActivity -> inject(instance)
                is com.lorretor.app.editor.login.phone.PhoneVerifyActivity -> inject(instance)
                is com.lorretor.app.editor.login.phone.PhoneSignUpActivity -> inject(instance)
                is com.lorretor.app.editor.login.phone.PhoneForgotPasswordActivity -> inject(instance)
                is com.lorretor.app.editor.login.phone.PhoneResetPasswordActivity -> inject(instance)
                is com.lorretor.app.editor.login.email.EmailSignUpActivity -> inject(instance)
                is com.lorretor.app.editor.login.email.EmailActivity -> inject(instance)
                is com.lorretor.app.editor.login.email.EmailLoginActivity -> inject(instance)
                is com.lorretor.app.editor.login.email.EmailForgotPasswordActivity -> inject(instance)
                is com.lorretor.app.editor.login.email.MfaVerifyActivity -> inject(instance)
                else -> super.injectMembers(instance)
            }
        }

        // The runtime permissions screen; the requests and the screen share its result manager and snackbar state.
        val permissionsResultManager by lazy { permissions.PermissionsResultManager() }
        val permissionsSnackbarState by lazy { app.permissions.PermissionsSnackbarState() }
        internal val permissionsHandler by lazy {
            app.permissions.PermissionsHandler(application, com.lorretor.permissions.StoragePermissions(android.os.Build.VERSION.SDK_INT),
                permissionsResultManager, dispatchers, applicationScope)
        }
        /** The app's permission requests: each opens the permissions screen and awaits its answer. */
        val permissionRequester: permissions.PermissionRequester get() = permissionsHandler

        // The media in/out bridge services (blob storage, gallery, camera) and what they rest on.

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
         * Save to the gallery: rows in the device's MediaStore under Pictures / Movies (before Android 10 a file under
         * the public folder that each store's provider names: "DesignStudio", "Pixelwave").
         */
        val imageStorage: ImageStorage by lazy {
            ImageStorage(android.os.Environment.DIRECTORY_PICTURES,
                android.os.Environment.getExternalStoragePublicDirectory("DesignStudio"), application.contentResolver)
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

        /** Exports kept on the device by file token: downloads of the web app's files and blobs, written to MediaStore. */
        val exportTokenRegistry: app.export2.ExportTokenRegistry by lazy { app.export2.ExportTokenRegistry() }
        val exportPersister: com.lorretor.export.persistance.ExportPersister by lazy {
            // Documents go to Downloads (before Android 10 a file under the public "MediaStudio" folder).
            val mediaPersister = com.lorretor.export.persistance.MediaPersister("Pixelwave", "exports", imageStorage,
                app.media2.DocumentStorage(android.os.Environment.DIRECTORY_DOWNLOADS,
                    android.os.Environment.getExternalStoragePublicDirectory("MediaStudio"), application.contentResolver),
                videoStore, cacheStorage, application.contentResolver, clock)
            com.lorretor.export.persistance.ExportPersister(apiRetrofit.create(app.media3.StreamingFileClient::class.java),
                app.media4.Unzipper(dispatchers), exportTokenRegistry, com.lorretor.export.persistance.FileClientLoggerFactory(),
                javax.inject.Provider { mediaPersister }, ads.FacebookAdsImageTaggerProvider(),
                app.media6.StorageUriCompat(application.contentResolver), dispatchers)
        }

        /** The top banner of a media permission request (a new banner per get), as MediaTopBannerProvider makes it. */
        private val mediaTopBanner = Lazy { MediaTopBannerProvider().get() }

        /** The web app's downloads and uploads of files (ObsaLin) over the export persister; media access asks first. */
        fun obsaLinService(options: BaseCrossplatformService.Options): obsalin.ObsaLinServiceImpl {
            return obsalin.ObsaLinServiceImpl(javax.inject.Provider { exportPersister }, javax.inject.Provider { permissionRequester },
                javax.inject.Provider { com.lorretor.permissions.StoragePermissions(android.os.Build.VERSION.SDK_INT) }, options,
                mediaTopBanner, dispatchers,
                app.export2.ObsaLinServer(obsaLinTokenManager, localServer), gallerytelemetry.GalleryTelemetry(tracer))
        }

        /** The uploads that the page was handed a local server url for (ObsaLin's createUploadUrl), by export token. */
        val obsaLinTokenManager: app.export2.ObsaLinTokenManager by lazy { app.export2.ObsaLinTokenManager() }

        /**
         * The web app's publish and share-out (NativePublish) over the exports kept by file token: saved to the gallery,
         * opened in a share sheet or sent to an installed app; WeChat through the WeChat wrapper (with a user and a
         * text) or the WeChat app's share. Douyin and Mivilia have no SDK here: never available.
         */
        fun nativePublishService(options: BaseCrossplatformService.Options,
                                 trackingLocationFactory: () -> com.lorretor.analytics.tracking.TrackingLocation): app.export.NativePublishServiceImpl {
            val dependencies = publish.PublishDependencies(application.packageManager, localizedStringFormatter)
            val saver = publish.ExportSaver(permissionRequester, com.lorretor.permissions.StoragePermissions(android.os.Build.VERSION.SDK_INT),
                schedulers, exportPersister, mediaTopBanner,
                dispatchers)
            val wechat = publish.PublishTargetService(dependencies, exportPersister, application.packageManager,
                localizedStringFormatter, wechatWrapper, app.media4.ImageDecoding, schedulers, dispatchers)
            val router = publish.PublishRouter(wechat, publish.DouyinPublishHandler(share.NoDouyinShareHandler()),
                publish.MiviLiaTargetHandler(MiviliaWrapper()), publish.EmailPublishHandler(dependencies), application.packageManager,
                localizedStringFormatter, saver, dispatchers)
            return app.export.NativePublishServiceImpl(javax.inject.Provider { exportPersister },
                app.singlecache.ValueCache(javax.inject.Provider { router }, schedulers),
                app.singlecache.ValueCache(javax.inject.Provider { dependencies }, schedulers), eventTracker, trackingLocationFactory,
                javax.inject.Provider { app.publish.trace.PublishTracer(tracer) }, schedulers, userContextManager, options,
                app.singlecache.ValueCache(javax.inject.Provider { shareTargetRouter }, schedulers))
        }

        /** Link shares (NativePublish's shareUrl): WeChat through the WeChat wrapper; Kakao has no SDK here (KakaoWrapper). */
        internal val shareTargetRouter: app.share.ShareTargetRouter by lazy {
            app.share.ShareTargetRouter(app.share.WeChatShareConfig(wechatWrapper), app.share.KakaoShareConfig(KakaoWrapper(), flagReader),
                apiRetrofit.create(app.media3.StreamingFileClient::class.java), app.media4.ImageDecoding, dispatchers)
        }

        val connectivityMonitor: ConnectivityMonitor by lazy {
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            ConnectivityMonitor(NetworkStateProviderImpl(connectivityManager, dispatchers), applicationScope)
        }

        // The splash screen (SplashActivity) and what it routes with: the screens' launchers (ActivityLauncher), the
        // splash view model and the deep-link resolution it reads.

        val performanceContext = app.performance.PerformanceContext()
        val benchmarkLogger: timing.BenchmarkLogger = timing.LogBenchmarkLogger()

        val activityLauncher: navigation.DeepLinkNavigator by lazy {
            app.editor2.ActivityLauncher(
                app.editor2.HomeEntryPointMapper(), home.HomeXLauncher(),
                com.lorretor.crossplatform.editor.feature.EditorXLauncher(benchmarkLogger), login.LoginXLauncher(),
                app.listeners.SettingsXLauncher(), app.help.HelpXLauncher(), checkout.CheckoutXLauncher(),
                remote.RemoteXLauncher(), com.lorretor.crossplatform.core.bus.InvoiceXLauncher(), generic.GenericXLauncher(),
                canvacast.CanvaCastOnboardingLauncher(), app.editor.urls.SequenceViewerLauncher(),
                notifications.NotificationSettingsHelper(application), telriria.TelriRiaLauncher(),
                com.lorretor.reactnative.NoOpReactNativeHomeLauncher, tracer, environment,
            )
        }

        /** Which links are the site's: the origin setting's host. */
        val apiHostMatcher: deeplink.ApiHostMatcher by lazy {
            deeplink.ApiHostMatcher(originApiClient, mapOf(api.config.EnvironmentType.PROD to apiConfig), apiConfig)
        }

        /** Link parsing; the DeepLinkX patterns come from the client config. */
        val deepLinkServices: deeplink.DeepLinkServices by lazy {
            val configService = clientConfigService
            // The links that no DeepLinkX pattern covers: the app's own scheme, team invites, referrals...
            val uriService = app.deeplink5.UriDeepLinkService(
                setOf(app.deeplink6.OpenLinkUriResolver(), app.deeplink6.CanvaUriRewriter(apiHostMatcher)),
                app.deeplink4.DeepLinkXParser(app.deeplink3.DeepLinkXConfigService(configService), apiHostMatcher),
                linkedSetOf(app.deeplink4.NotificationSettingsParser(), app.deeplink4.OpenExternalUrlParser(apiHostMatcher),
                    app.deeplink4.CanvaCastOnboardingParser(), app.deeplink4.ExternalPaymentParser(),
                    app.deeplink4.LoginSwitchParser(apiHostMatcher, flagReader), app.deeplink4.BrandJoinParser(apiHostMatcher, flagReader),
                    app.deeplink4.LoginTransferFinishParser(apiHostMatcher, flagReader), app.deeplink4.ReferralsParser(apiHostMatcher)))
            // A push's JSON payload carries its link under "webUrl" (the key the generated factory gives).
            deeplink.DeepLinkServices(uriService, app.deeplink5.DeepLinkParams(arrayOf("webUrl"), uriService))
        }

        val deepLinkResolver: app.deeplinking.DeepLinkResolver by lazy {
            app.deeplinking.DeepLinkResolver(
                emptySet(),
                setOf(app.deeplinking.IntentDeepLinkParser(), app.deeplinking.ShareIntentDeepLinkResolver(),
                    app.deeplinking.AndroidAppLinksSource(deepLinkServices, app.deeplink6.OpenLinkUriResolver()),
                    // A tapped push notification: the JSON of its "key" extra.
                    com.lorretor.app.editor.deeplinking.GeTuiPushNotificationSource(deepLinkServices, objectMapper,
                        app.deeplinking.DeepLinkAnalytics(IxvifenHolder(eventTracker))),
                    // An in-app popup's link, under "sensor_source_key".
                    app.deeplinking.SensorsFocusDeepLinkSource(deepLinkServices.uriDeeplinkService),
                    // A message WeChat shows: its link, under "wechat intent key" (WeChat's entry screens).
                    app.deeplinking.WechatDeepLinkSource(deepLinkServices.uriDeeplinkService)),
                app.deeplinking.AppsFlyerDeepLinkSource(deepLinkServices, appsFlyerSdk, 200L),
                dispatchers, userContextManager, preferencesStore, preferencesStore, apiHostMatcher,
            )
        }

        /** Brand switches of the signed-in user (team invites, brand-switch links): the API's session call. */
        val sessionChangeCookieService: profile.SessionChangeCookieService by lazy {
            profile.SessionChangeCookieService(profileApi, userContextManager, remoteFlagsService,
                ProfileAnalyticsClient(eventTracker), dispatchers)
        }

        /** The local videos that the media services hand out (`/local_video?id=<token>`), by token. */
        val localVideoTokenProvider = app.feature.LocalVideoTokenProvider()

        /** The local files and thumbnails that the media services hand out (`local-intercept/LocalFileRequest?file=<token>`), by token. */
        val localFileTokenManager: app.bridge.middleware.LocalFileTokenManager by lazy {
            app.bridge.middleware.LocalFileTokenManager(environment)
        }

        /** Reports the failures of the local video work to Sentry. */
        val videoCrashLogger: app.video.export.VideoCrashLogger by lazy {
            app.video.export.LocalVideoExportTracker(app.video.export.RunningTasksRegistry())
        }

        /**
         * The app's local web server, on a free loopback port from its first url: a request must carry the token of the
         * url it was given (AuthTokenStore), answers allow the site origin. Its routes: the local videos
         * (`LocalVideoRoutes`) the local files and thumbnails (`LocalFileInterceptor`)
         * and the exported sprites of [spriteStore] (`SpriteRoutes`), and the page's uploads of files that ObsaLin handed
         * it a url for (`ObsaLinRoutes`, kept by the export persister); a request no route answers gets 404.
         */
        val localServer: app.web.WebServer by lazy {
            val videoRoutes = app.feature.LocalVideoRoutes(videoCrashLogger,
                app.feature.VideoExportContext(videoCrashLogger, app.video4.HevcFallbackOpener(application.contentResolver, application)),
                localVideoTokenProvider).router
            val fileRoutes = app.bridge.middleware.LocalFileInterceptor(id.ThumbnailLoader(application),
                id.BitmapLoader(application, app.media4.ImageDecoding), localFileTokenManager, tracer,
                app.bridge.middleware.LocalInterceptTracker(eventTracker, flagReader, clock), flagReader).httpHandler
            // a route answers the requests it matches, the others go on to the next route (the server frames the bodies)
            val routes = setOf(videoRoutes, fileRoutes, app.bridge.middleware.SpriteRoutes(spriteStore).router,
                app.export2.ObsaLinRoutes(obsaLinTokenManager, exportPersister, apiConfig.baseUrl).routes).map { router ->
                org.http4k.core.Filter { next ->
                    { request -> if (router.match(request) is org.http4k.routing.RouterMatch.MatchingHandler) router(request) else next(request) }
                }
            }.toSet()
            val tokens = app.web.AuthTokenStore()
            val auth = org.http4k.core.Filter { next ->
                { request -> if (request.query("authToken")?.let { it in tokens.tokens.values } == true) next(request)
                    else org.http4k.core.Response(org.http4k.core.Status.UNAUTHORIZED) }
            }
            val cors = org.http4k.core.Filter { next ->
                { request -> next(request).replaceHeader("Access-Control-Allow-Origin", apiConfig.baseUrl) }
            }
            app.web.WebServer(org.http4k.server.SunHttp(0), auth, cors, routes, tokens)
        }

        /** Exported sprite images, under the cache folder's `spritesheet_export`, each export evicted after a delay. */
        val spriteStore: app.bridge.middleware.SpriteStore by lazy {
            app.bridge.middleware.SpriteStore(applicationScope, dispatchers, application.cacheDir)
        }

        val localFileUrlBuilder: app.bridge.middleware.LocalFileUrlBuilder by lazy {
            app.bridge.middleware.LocalFileUrlBuilder(localServer, localFileTokenManager)
        }

        // The web screens' VideoDatabase service over each signed-in user's video database.

        /** Opens videos for their metadata (retrying known transient failures); one for the video database and service. */
        val videoMetadataExtractors by lazy { app.media4.VideoMetadataExtractorFactory(application.contentResolver, app.format.DurationFormatter()) }

        /** The keys of cloud media: the local media browser hands them out, the VideoDatabase service resolves them. */
        val cloudMediaTokenStore by lazy { gallery.CloudMediaTokenStore() }

        /** Each user's videos: a Room database `<userId>_Video.db` (the API's `video/` client is handed in; no built lookup calls it). */
        val videoInfoRepositoryCache: app.video.data.VideoInfoRepositoryCache by lazy {
            val videoApi = apiRetrofit.create(video.VideoApi::class.java)
            app.video.data.VideoInfoRepositoryCache(object : app.video.data.VideoRepository.Factory {
                override fun create(userContext: app.preferences.UserContext) = app.video.data.VideoRepository(videoApi,
                    videoMetadataExtractors,
                    android.graphics.Bitmap.CompressFormat.JPEG, app.media4.ImageDecoding, schedulers,
                    app.preferences.SessionDependencies(application, dispatchers), object : app.storage.DiskWrapper.Factory {
                        override fun create(disk: app.storage.FileDisk) = app.storage.DiskWrapper(disk, android.graphics.Bitmap.CompressFormat.JPEG)
                    }, userContext)
            })
        }

        /** The device's videos by gallery id: the MediaStore's, and the cloud media that the local media browser handed out. */
        val galleryVideoRepository: app.video4.MediaRepository by lazy {
            app.video4.MediaRepository(application.contentResolver, schedulers, app.media4.ImageDecoding, videoMetadataExtractors,
                cloudMediaTokenStore, app.media4.BaseFileType.FileTypes.all().filterIsInstance<app.media4.FileType>()
                    .filter { it.mimeType.startsWith("video/") }.toSet())
        }

        /** The VideoDatabase bridge service; it reads the device's videos once the media permissions are held (the permissions screen asks). */
        fun videoDatabaseService(options: BaseCrossplatformService.Options): app.video3.VideoDatabaseHostService {
            val urls = app.video3.LocalVideoUrls(app.feature.LocalVideoUriMapper(localVideoTokenProvider, localServer),
                localFileUrlBuilder)
            val extractors = videoMetadataExtractors
            return app.video3.VideoDatabaseHostService(userContextManager, videoInfoRepositoryCache, Lazy { app.timeline.MediaSource(urls) },
                Lazy { urls }, Lazy { galleryVideoRepository },
                gallery.GalleryMediaDiskReader(app.storage.AssetFileWriter(application.cacheDir), app.media4.ImageDecoding, extractors,
                    android.webkit.MimeTypeMap.getSingleton()),
                app.video3.InMemoryVideoStore(), options,
                com.lorretor.permissions.PermissionRequester(permissionRequester,
                    com.lorretor.permissions.StoragePermissions(android.os.Build.VERSION.SDK_INT),
                    mediaTopBanner))
        }

        // The reader of shared, dropped and pasted URIs, and the web screens' Clipboard service.

        /** Reads what a content or file URI holds; its copies go to the cache's "shared" folder and the cache's sources. */
        val mediaUriHandler: app.file.MediaUriHandler by lazy {
            app.file.MediaUriHandler(application.contentResolver, dispatchers, app.file.FileManager(application),
                app.media2.MediaStorageDeps(application.contentResolver, dispatchers, app.storage.AssetFileWriter(application.cacheDir)),
                "shared", cacheStorage, android.webkit.MimeTypeMap.getSingleton(), application)
        }

        /** The Clipboard bridge service: the page's text, HTML and media on the system clipboard. */
        fun clipboardService(options: BaseCrossplatformService.Options) = com.lorretor.crossplatform.common.plugin.ClipboardServiceImpl(
            application, dispatchers, cacheStorage, android.webkit.MimeTypeMap.getSingleton(), mediaUriHandler, localFileUrlBuilder,
            app.feature.LocalVideoUriMapper(localVideoTokenProvider, localServer), flagReader, "shared", options)

        /** Media shared into the app (share and view intents): put into the cross-page media storage for home's design-spec selector. */
        val mediaShareHandler: app.filedrop.MediaShareHandler by lazy {
            val shareAnalytics = app.analytics3.AnalyticsClient(eventTracker)
            app.filedrop.MediaShareHandler(
                schedulers, activityLauncher, shareAnalytics,
                com.lorretor.permissions.StoragePermissions(android.os.Build.VERSION.SDK_INT),
                permissionRequester,
                mediaUriHandler,
                webFileDropStore,
                app.filedrop.DesignSpecSelectorXLauncher(schedulers, activityLauncher, localizedStringFormatter, shareAnalytics,
                    app.filedrop.MediaKeyResolver(application.contentResolver, crossPageMediaStorage, dispatchers, mediaUriHandler,
                        app.file.FileConverter(mediaUriHandler.mediaStorageDeps, mediaUriHandler,
                            id.BitmapLoader(application, app.media4.ImageDecoding), applicationScope, dispatchers),
                        videoMetadataExtractors, app.feature.LocalVideoUriMapper(localVideoTokenProvider, localServer),
                        localFileUrlBuilder)),
                mediaTopBanner,
                localFileUrlBuilder, dispatchers,
            )
        }

        /** The deep-link router: opens a resolved link's destination through the screens' launchers. */
        val deepLinkDispatcher: app.deeplinking.DeepLinkDispatcher by lazy {
            val invitations = invitation.mapping.InvitationRepository(apiRetrofit.create(app.invitation.InvitationApi::class.java))
            app.deeplinking.DeepLinkDispatcher(
                Provider { mediaShareHandler }, activityLauncher,
                deeplink2.DeeplinkAnalyticsHolder(analytics4.AnalyticsClient(eventTracker)), userContextManager,
                Provider { app.deeplink2.RouterDependencies(activityLauncher, userContextManager) },
                browser.OpenBrowserHelper(),
                app.deeplinking.BrandSwitchRedirectDeepLinkService(sessionChangeCookieService, deepLinkServices),
                app.deeplinking.TeamInviteDeepLinkingService(invitations, sessionChangeCookieService),
                deepLinkServices, remoteFlagsService, environment,
            )
        }

        // The push service's Braze and AppsFlyer hands.

        val brazeClient: app.common.braze.BrazeClient by lazy { app.common.braze.BrazeClient() }
        val gAppsFlyer: app.common.marketing.attribution.appsflyer.GAppsFlyer by lazy {
            app.common.marketing.attribution.appsflyer.GAppsFlyer(application,
                AppsFlyerPreferences(clock, AppsFlyerPreferencesProvider(application)))
        }

        fun inject(service: com.lorretor.app.editor.AppFirebaseMessagingService) {
            service.braze = brazeClient
            service.appsFlyer = gAppsFlyer
        }

        fun inject(activity: com.lorretor.app.editor.splash.SplashActivity) {
            activity.splashViewModelProvider = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.app.editor.splash.SplashViewModel> {
                    override fun get() = com.lorretor.app.editor.splash.SplashViewModel(userContextManager,
                        deepLinkResolver, preferencesStore, performanceContext, tracer, app.tracing.Tracing(tracer),
                        foregroundObserver, app.devicemonitor.DeviceTierUtil(application, application.filesDir, dispatchers))
                })
            activity.loginResultLauncherImpl = app.login2.LoginResultLauncherImpl(activityLauncher, userContextManager)
            activity.deepLinkRouter = Provider { deepLinkDispatcher }
            activity.branchSessionInitializer = branch.NoBranchSessionInitializer()
            activity.schedulers = schedulers
            activity.offlineNotificationHandler = app.branch.SerializedEmitter
            activity.activityRouter = activityLauncher
            activity.performanceContext = performanceContext
            activity.benchmarkLogger = benchmarkLogger
        }

        // The web login screen (LoginXActivity), its view model and what they route with.

        /** A start with no signed-in user drops the client config cached on disk (the file `client_config`). */
        val clearAppConfig = common.ClearAppConfig { File(application.filesDir, "client_config").delete() }

        internal fun loginXViewModel(): com.lorretor.crossplatform.auth.feature.v2.LoginXViewModel {
            val origin = originUrls
            val apiClient = originApiClient
            return com.lorretor.crossplatform.auth.feature.v2.LoginXViewModel(
                com.lorretor.crossplatform.auth.feature.v2.SignupUrlBuilder(origin,
                    app.webbridge.NativeUrlBuilder(origin, apiClient, app.network.ExpiringToken(5.milliseconds, clock))),
                localizedStringFormatter,
                app.partnership.PartnershipState(environment, apiClient,
                    object : partnership.PartnershipConfig { override val isEnabled = false }, webViewSpecificationProvider),
                app.webx.ReloadSnackbarFactory(eventTracker) { com.lorretor.analytics.tracking.TrackingLocation.WEB_LOGIN }, environment, userContextManager,
                app.deeplink4.DeepLinkXParser(app.deeplink3.DeepLinkXConfigService(clientConfigService), apiHostMatcher),
            )
        }

        /**
         * The tasks after a sign-in: flags, partnership enrolment (partnership is off: none), the Braze user, the locale
         * (the site's CL cookie, else the device's: the app's supported-locale table reads no tags here).
         */
        val postLoginHandler: app.login2.PostLoginHandler by lazy {
            app.login2.PostLoginHandler(remoteFlagsService,
                object : app.services.BrazeTracker {
                    override fun setUserId(userId: String, existingProperties: Map<String, Any?>) =
                        com.braze.Braze.getInstance(application).changeUser(userId)
                },
                object : featureflags.FlagUpdater {
                    override suspend fun syncFlags(userContext: app.preferences.UserContext, forceSync: Boolean): Any? = null
                },
                profile2.AdvertisingIdRefresher(profile.ProfileSessionTracker(profileApi, appsFlyerTracker)),
                object : locale.LocaleSource { override fun getLocale(): Locale = Locale.getDefault() },
                locale.DefaultLocaleManager(arrayOf(Locale.getDefault()), emptyList()),
                cookiePreferences, siteOrigin.toHttpUrl(), schedulers, dispatchers)
        }

        /**
         * Sign-out: its handlers make SensorsData forget the user, empty the user database and drop the WebView's
         * cookies; then it starts a new analytics session and unbinds GeTui's push alias.
         */
        val logoutSession: app.signin.LogoutSession by lazy {
            app.signin.LogoutSession(branchIoManager, schedulers, setOf(sensorsDataTracker,
                object : session2.LogoutHandler {
                    override fun logout() { applicationScope.launch(dispatchers.io()) { userDb.clearAllTables() } }
                },
                object : session2.LogoutHandler {
                    override fun logout() = android.webkit.CookieManager.getInstance().removeAllCookies(null)
                }),
                analyticsSessionManager, geTuiManager, cookiePreferences)
        }

        /** GeTui push (SDK stand-in): started at idle time, it binds the signed-in user's id as the device's alias. */
        val geTuiManager: app.inappmessage.GeTuiManager by lazy {
            app.inappmessage.GeTuiManager(application, userContextManager, preferences("getui_preferences"), applicationScope)
        }

        /** The web sign-in's AuthSuccess bridge service: the page tells it the user is signed in. */
        fun authSuccessService(options: BaseCrossplatformService.Options) = app.login.AuthSuccessHostService(
            userContextManager, postLoginHandler, app.login.LoginPreferences(), logoutSession,
            originUrls, options)

        /**
         * SSO sign-in runs in the browser flow (the custom-tab screen): the redirect back is the payload handed to the
         * page, a return without one cancels, a redirect with no URI is an error.
         */
        val ssoHandler = app.sso.SsoHandler { url ->
            browserFlowHandler.resolve(url) { true }.map { action ->
                when (action) {
                    is app.provider2.NavigationAction.OpenUri -> app.sso.SsoResult.Success(action.data.toString())
                    app.provider2.NavigationAction.Dismiss -> app.sso.SsoResult.Cancelled
                    app.provider2.NavigationAction.Ignore -> app.sso.SsoResult.Error
                }
            }
        }

        /** The web sign-in's Sso bridge service: starts an SSO sign-in at a path of the site, then answers its polls. */
        fun ssoService(options: BaseCrossplatformService.Options) =
            app.login.SsoHostService(ssoHandler, originUrls, options)

        /**
         * One-tap phone number sign-in (the carrier SDK's stand-in: no SIM, so its device check fails and no page shows):
         * one service for the app, which keeps whether the check passed. The SDK key is a local dummy.
         */
        val phoneAuthService: app.phoneauth.PhoneAuthService by lazy {
            app.phoneauth.PhoneAuthService(application, "local-dummy-auth-key", false,
                app.phoneauth.PageResources(application, localizedStringFormatter))
        }

        /** The web screens' Cellular service: the page asks for the phone number through the one-tap page. */
        fun cellularService(options: BaseCrossplatformService.Options) =
            localexport.CellularServiceImpl(phoneAuthService, localexport.CellularTracker(application, eventTracker), options)

        /** The web sign-in's HostAuth service: one-tap phone sign-in when the device offers it. */
        internal fun hostAuthService(options: BaseCrossplatformService.Options) =
            app.auth.host.HostAuthHostService(options, phoneAuthService)

        fun inject(activity: com.lorretor.crossplatform.auth.feature.v2.LoginXActivity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.WEB_LOGIN, "login")
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.crossplatformHelper = helper.CrossplatformHelper()
            activity.deepLinkRouter = deepLinkDispatcher
            activity.authNavigator = activityLauncher
            // The sign-in page takes passwords: its window is kept out of screenshots.
            activity.secureWindowSetting = security.SecureWindowSetting(true)
            activity.viewModelProvider = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.auth.feature.v2.LoginXViewModel> {
                    override fun get() = loginXViewModel()
                })
            activity.clearAppConfig = clearAppConfig
            activity.userContextManager = userContextManager
        }

        /** The app's one wrapper of the WeChat SDK (sign-in, WeChat Pay, sharing), with local dummy app ids. */
        val wechatWrapper: app.share2.WechatWrapper by lazy {
            wechat.WeChatWrapperImpl(application, "local-dummy-wechat-mini-app", "local-dummy-wechat-app", schedulers,
                wechat.WeChatEventHandler(), dispatchers)
        }

        /**
         * The sign-in providers that run in the app: WeChat, over the component's WeChat wrapper, and QQ, over the QQ
         * SDK's stand-in with a local dummy app id; each answers "not installed" without its app.
         */
        val oauthProviders: Map<com.lorretor.oauth.dto.OauthProto.Platform, app.oauth.OauthProvider> by lazy {
            val linkTokens = profile.OauthLinkTokenClient(profileApi)
            mapOf(com.lorretor.oauth.dto.OauthProto.Platform.WECHAT to wechat.WeChatOauthProvider(wechatWrapper,
                linkTokens, localizedStringFormatter),
                com.lorretor.oauth.dto.OauthProto.Platform.QQ to qqauth.QqLoginProvider(
                    qqauth.QqWrapper(application, "local-dummy-qq-app"), linkTokens, localizedStringFormatter))
        }

        /**
         * The web sign-in's Oauth bridge service: sign-in with a provider (WeChat...): the page's platform's
         * provider signs in on the service's screen; a platform with no provider here fails as not installed.
         */
        fun oauthService(options: BaseCrossplatformService.Options): com.lorretor.crossplatform.common.plugin.OauthPlugin {
            lateinit var service: com.lorretor.crossplatform.common.plugin.OauthPlugin
            service = com.lorretor.crossplatform.common.plugin.OauthPlugin(
                originUrls,
                {
                    app.oauth.OauthHandlerProvider.OauthHandler { request ->
                        oauthProviders[request.platform]?.login(service.activity, request.permissions)
                            ?: io.reactivex.Single.just(app.signin.SignInResult.Failure(com.lorretor.oauth.OauthSignInException(
                                app.signin.OauthErrorType.APP_NOT_INSTALLED, "no sign-in provider in this build", null)))
                    }
                },
                { oauthProviders }, { Unit }, options)
            return service
        }

        // The rest of the application's fields (EditorApplicationBase's @Inject fields).

        /** Branch stays off in this build (the component's Branch provider always picks the no-op manager). */
        val branchIoManager: BranchIoManager = NoOpBranchIoManager()

        /**
         * AppsFlyer's tracker over the AppsFlyer library, with a local dummy dev key: it forwards the app's tracked
         * events of its list, follows the signed-in user and hands on the Braze device id.
         */
        val appsFlyerPreferences by lazy { AppsFlyerPreferences(clock, AppsFlyerPreferencesProvider(application)) }

        /** The one wrapper of the AppsFlyer library: the tracker and the deep-link resolver share it. */
        val appsFlyerSdk by lazy {
            AppsFlyerSdkImpl(application, appsFlyerPreferences, attribution.DeepLinkListener(), attribution.ConversionListener(),
                null, null)
        }

        val appsFlyerTracker: AppsFlyerTracker by lazy {
            val brazeSdk = object : app.services.BrazeSdk {
                override suspend fun getDeviceId(): String = com.braze.Braze.getInstance(application).deviceId
            }
            AppsFlyerTrackerImpl(appsFlyerSdk, AppsFlyerActivationTracker(clock, appsFlyerPreferences), analytics as AnalyticsEvents,
                brazeSdk, userProvider, "local-dummy-appsflyer-key", dispatchers)
        }

        /** TordeRex's conversion tracker: set up at start, it sends its launch event once tracking is consented to. */
        val tordeRexTracker: TordeRexTracker by lazy {
            ConsentedTordeRexTracker(TordeRexTrackerImpl(application, false, applicationScope))
        }

        /** Sends each analytics event to Firebase too, with the signed-in user of its time. */
        val firebaseEvents: app.analytics.AnalyticsDependencies by lazy {
            app.analytics.AnalyticsDependencies(FirebaseAnalytics.getInstance(application), analytics as AnalyticsEvents,
                userProvider, { commonPropertiesBuilder })
        }

        /** The signed-in user, as analytics and the consent updater follow it. */
        val userProvider: UserProviderImpl by lazy { UserProviderImpl(userContextManager) }

        /** The SDKs' start, with local dummy keys: Sentry gets no DSN (it stays off), Braze a local key. */
        val analyticsDependencies: AnalyticsDependencies by lazy {
            AnalyticsDependencies(
                { BrazeConfig.Builder().setApiKey("local-dummy-braze-key").build() },
                { branchIoManager },
                { appsFlyerTracker },
                // The app's analytics start with their Firebase copy.
                { firebaseEvents.start(); analyticsInitializer(userProvider) },
                userProvider,
                SentryManager(dsn = "", environment = "local"),
                sensorsFocusManager,
                FacebookSdkHelper(),
                BrazeHelper(),
                Metrics(),
                // GeTui push starts before it, in SensorsIdleHandler.
                GetuiAnalyticsTracker { geTuiAnalyticsTracker.flush() },
                DouyinWrapper(application, "local-dummy-douyin-key"),
                MiviliaWrapper(),
                KakaoWrapper(),
                tordeRexTracker,
            )
        }

        /**
         * The SensorsFocus in-app popups: a popup's link or custom action opens through the router from the
         * application, as an in-app message link; the custom action's link is under "webUrl", as a push's.
         */
        val sensorsFocusManager: app.inappmessage.SensorsFocusManager by lazy {
            app.inappmessage.SensorsFocusManager(geTuiManager, application,
                app.inappmessage.SensorsFocusPopupHandler(application, deepLinkResolver, deepLinkDispatcher, arrayOf("webUrl"),
                    IxvifenHolder(eventTracker), dispatchers))
        }

        /** A store whose file can't be read starts again empty (as DiagnosticsProvider and ReportingProvider make theirs). */
        private fun dataStore(name: String) = PreferenceDataStoreFactory.create(
            androidx.datastore.core.handlers.ReplaceFileCorruptionHandler { androidx.datastore.preferences.core.emptyPreferences() },
            scope = applicationScope) { application.preferencesDataStoreFile(name) }

        /** The earlier versions' last checks are migrated from report_low_memory and CrashAnalyticsPreferences (the generated providers' names). */
        val processExitCollector: ProcessExitCollector by lazy {
            val exitStore = dataStore("process_exit")
            ProcessExitCollector(application, exitStore,
                MigrateProcessExitTimestamps(exitStore, dataStore("report_low_memory"), preferences("CrashAnalyticsPreferences")))
        }

        val processExitScheduler: ProcessExitScheduler by lazy {
            ProcessExitScheduler(processExitCollector, uniqueWorkEnqueuer, applicationScope)
        }

        /** ANRs and low-memory kills become analytics events, with the screen and user operations of their time. */
        val appCrashReporter: analytics5.AppCrashReporter by lazy {
            analytics5.AppCrashReporter(eventTracker, webScreenStoreV2, recentUserOperations)
        }

        /** The operations the web app reports starting (its Telemetry service), kept a week for the crash reports. */
        val recentUserOperations: analytics5.RecentUserOperations by lazy {
            val operations = DataStoreFactory.create(serializer = analytics5.UserOperationsSerializer,
                scope = applicationScope, produceFile = { File(application.filesDir, "datastore/user_operations") })
            analytics5.RecentUserOperations(clock, analytics5.RecentUserOperations.MAX_AGE_MILLIS, operations, 7L, applicationScope)
        }

        /** The workers WorkManager makes with the component's parts, by class name. */
        val workerProviders: Map<String, app.context.WorkerProvider> by lazy {
            mapOf("ReportProcessExitWorker" to object : app.context.WorkerProvider {
                override fun create(appContext: android.content.Context, workerParameters: androidx.work.WorkerParameters) =
                    com.lorretor.crossplatform.analytics.ReportProcessExitWorker(appContext, workerParameters,
                        processExitCollector, appCrashReporter)
            }, "ReportAppCrashWorker" to object : app.context.WorkerProvider {
                override fun create(appContext: android.content.Context, workerParameters: androidx.work.WorkerParameters) =
                    com.lorretor.crossplatform.analytics.ReportAppCrashWorker(appContext, workerParameters,
                        eventTracker, recentUserOperations)
            }, "ReportWebViewCrashWorker" to object : app.context.WorkerProvider {
                override fun create(appContext: android.content.Context, workerParameters: androidx.work.WorkerParameters) =
                    com.lorretor.crossplatform.analytics.ReportWebViewCrashWorker(appContext, workerParameters,
                        eventTracker, recentUserOperations)
            }, "OfflineSyncNotificationWorker" to object : app.context.WorkerProvider {
                override fun create(appContext: android.content.Context, workerParameters: androidx.work.WorkerParameters) =
                    com.lorretor.crossplatform.design.OfflineSyncNotificationWorker(appContext, workerParameters,
                        application.packageName, app.tracing.Tracing(tracer))
            })
        }

        val trackingConsentUpdater: TrackingConsentUpdater by lazy {
            TrackingConsentUpdater(
                trackingConsentManager,
                FirebaseAnalytics.getInstance(application),
                { appsFlyerTracker },
                object : BrazeManager {},
                DirectMarketingConsentService(SafePrivacyPreferenceClient(applicationScope) { apiRetrofit.create(app.services.PrivacyPreferenceApi::class.java) }),
                userProvider,
                analyticsTracker,
                branchIoManager,
                tordeRexTracker,
                PublishSubject.create(),
                applicationScope,
            )
        }

        fun inject(app: EditorApplication) {
            app.dispatchingAndroidInjector = dispatchingAndroidInjector
            app.environment = environment
            app.analyticsTracker = userContextManager
            app.appOpenListener = appOpenListener
            app.analyticsListener = analyticsContainer
            app.thirdPartySdkInitializer = analyticsDependencies
            app.webViewStartUpInitializer = webViewStartUpInitializer
            app.nveExportCleanupInitializer = nveExportCleanupInitializer
            app.networkConnectionTracker = offlineTrackerHolder
            app.connectivityMonitor = connectivityMonitor
            app.dayNightThemeListener = themeState
            app.schedulers = schedulers
            app.migrateCrashAnalyticsPreferences = appAnrStore
            app.webScreenStoreV2 = webScreenStoreV2
            app.tracer = tracer
            app.pushNotificationObserver = pushStateHolder
            app.deviceSettingsReporter = deviceSettingsReporter
            app.defaultUncaughtExceptionHandlerFactory = crashReportingHandlerFactory
            app.workManagerHelper = uniqueWorkEnqueuer
            app.offlineNotificationCanceller = NotificationCanceller(app)
            app.multiWindowTracker = WindowedSessionObserver(clock, IxvifenHolder(eventTracker))
            app.reportProcessExitScheduler = processExitScheduler
            app.serviceWorkerFileClientConnectorInitializer = serviceWorkerClientInitializer
            app.remoteFlagsServiceLifeCycleDelegate = RemoteFlagsServiceLifeCycleDelegate(applicationScope) { remoteFlagsService }
            app.trackingConsentUpdater = trackingConsentUpdater
            app.deepLinkStateHolder = foregroundObserver
            app.isFirstLaunchDetector = webViewFeatureDependencies
            app.dataConsentDialogHelper = dataConsentDialogHelper
        }

        // The client config, fetched from the API (env/v2/config) through the API client, cached on disk
        // (the file `client_config` in the app's files folder).
        val clientConfigService: dynamicconfig.service.ClientConfigService by lazy {
            dynamicconfig.service.ClientConfigService(
                dynamicconfig.client.SafeConfigClient(applicationScope,
                    Lazy { apiRetrofit.create(dynamicconfig.client.ConfigApi::class.java) }),
                dynamicconfig.ConfigDiskCache(
                    app.storage.DefaultDisk(application.filesDir, dispatchers),
                    json.TypedObjectMapper(objectMapper,
                        com.lorretor.dynamicconfig.dto.ClientConfigProto.ClientConfig::class.java),
                    dispatchers,
                ),
                preferencesStore, applicationScope, dispatchers, 0L,
            )
        }

        /**
         * The remote flags (env/v3/flags) and analytics experiments (env/analytics), fetched through the API client and
         * kept in the app's files folder (flags_v2, analytics_config_v2); a process start refreshes them once an hour.
         */
        val remoteFlagsService: RemoteFlagsService by lazy {
            val disk = app.storage.DefaultDisk(application.filesDir, dispatchers)
            val flagsCache = app.flags.remote.RemoteFlagsCache(disk,
                json.TypedObjectMapper(objectMapper, GetClientFlagsV3Response::class.java))
            val configCache = app.flags.remote.AnalyticsConfigCache(disk,
                json.TypedObjectMapper(objectMapper, com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig::class.java))
            RemoteFlagsService(
                app.config.remote.SafeRemoteFlagsClient(applicationScope, Lazy { apiRetrofit.create(RemoteFlagsClient::class.java) }),
                app.config.remote.SafeAnalyticsEnvClient(applicationScope,
                    Lazy { apiRetrofit.create(AnalyticsConfigClient::class.java) }),
                RemoteFlagsValueHolder({ ClientFlagsReader(flagsCache)() }, ClientFlagsWriter(flagsCache),
                    { it.androidFlags }, null, dispatchers),
                RemoteFlagsValueHolder({ configCache.findAnalyticsConfig() }, AnalyticsConfigWriter(configCache),
                    { it.experiments }, emptyMap(), dispatchers),
                RemoteFlagsGetValue(), RemoteFlagsFilter(), 500L,
                app.update.TimeUpdateCondition(app.flags2.PreferencesTimestampStore(preferences("remote_flags")),
                    TimeUnit.HOURS.toMillis(1), clock),
                applicationScope)
        }

        /** The flags read through the remote flags first, else each flag's default. */
        val flagProvider: app.flags2.FlagProvider by lazy { app.flags2.FlagProvider(remoteFlagsService) }
        val flagReader: featureflags.FlagReader by lazy { ProviderChainFlagReader(listOf(flagProvider), versionCode) }

        // The API client of sign-in, profile and sign-out, against the origin setting.
        /**
         * The API's HTTP client: its cookies live in the app's cookie store (where UserContextManager reads the signed-in
         * user from the CAU cookie); a Set-Cookie replaces the stored cookie of that name, and an expired one removes it.
         * A call also carries the supplied cookies after the stored ones, in the order of the app's cookie jar list.
         */
        val apiHttpClient: okhttp3.OkHttpClient by lazy {
            okhttp3.OkHttpClient.Builder().cookieJar(object : okhttp3.CookieJar {
                override fun loadForRequest(url: okhttp3.HttpUrl) = cookiePreferences.getCookies(url).filter { it.matches(url) } +
                    suppliedCookies.flatMap { it.loadForRequest(url) }

                override fun saveFromResponse(url: okhttp3.HttpUrl, cookies: List<okhttp3.Cookie>) {
                    // The consent token's cookie goes to the consent store, the others to the cookie store.
                    if (cookies.any { it.name == "CTC" }) trackingConsentCookies.saveFromResponse(url, cookies)
                    synchronized(cookiePreferences) {
                        val names = cookies.map { it.name }.toSet()
                        cookiePreferences.storeCookies(url, cookiePreferences.getCookies(url).filter { it.name !in names } +
                            cookies.filter { it.name != "CTC" && it.expiresAt > clock.currentTimeMillis() })
                    }
                }
            })
                // The interceptor list, outermost first: headers and user agent, connectivity, forbidden answers; then
                // the CSRF token of state-changing calls.
                .addInterceptor(interceptors.DefaultHeaderInterceptor(apiNetworkConfig))
                .addInterceptor(app.core.ConnectivityInterceptor(connectivityMonitor))
                .addInterceptor(interceptors.ForbiddenRequestInterceptor(userForbiddenBus))
                .addInterceptor(app.web.CsrfTokenHeaderInterceptor(originUrls, objectMapper, clock))
                .build()
        }

        /** What every API call's headers are made of: the app's user agent, its language and the debug flags' headers. */
        val apiNetworkConfig: app.network.NetworkConfig by lazy {
            val versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
            app.network.NetworkConfig(originUrls, webLocaleProvider,
                app.useragent.UserAgent(VivoAppStoreProvider().get(), versionCode.toString(), versionName),
                app.device.EnvironmentHeadersProvider(originApiClient))
        }

        val apiRetrofit: retrofit2.Retrofit by lazy {
            retrofit2.Retrofit.Builder().baseUrl(originUrls.ajaxUrl).client(apiHttpClient)
                .addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build()
        }

        val profileApi: app.profile.ProfileApi by lazy {
            app.profile.ProfileApiClient(Lazy { apiRetrofit.create(app.profile.ProfileApi::class.java) }, schedulers)
        }

        /** The native sign-in's phone verification calls. */
        val loginService by lazy { com.lorretor.profile.service.LoginService(apiRetrofit.create(com.lorretor.profile.service.LoginApi::class.java)) }

        /** The phone sign-in's number screen: its view model sends a number with no account a sign-up code. */
        fun inject(activity: com.lorretor.app.editor.login.phone.PhoneActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<com.lorretor.app.editor.login.phone.LoginViewModel> {
                    override fun get() = com.lorretor.app.editor.login.phone.LoginViewModel(loginService,
                        userContextManager.userContext, schedulers, localizedStringFormatter.formatString(cn.canva.editor.R.string.start_terms_and_conditions))
                })
            }
        }

        /** The phone login's password screen: its view model logs the number in, then goes home. */
        fun inject(activity: com.lorretor.app.editor.login.phone.PhoneLoginActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<core.app.editor.main.login.phone.LoginViewModel> {
                    override fun get() = core.app.editor.main.login.phone.LoginViewModel(
                        core.app.editor.main.login.phone.PhoneLoginExtras(activity.intent).phoneNumber, loginService,
                        userContextManager.userContext, postLoginHandler, schedulers) {
                        activityLauncher.navigate(application, android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                            android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK, false, false)
                    }
                })
            }
        }

        /** The sign-in's code screen: its view model verifies the code of the verification that its intent carries. */
        fun inject(activity: com.lorretor.app.editor.login.phone.PhoneVerifyActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<com.lorretor.app.editor.login.phone.PhoneVerifyViewModel> {
                    override fun get() = com.lorretor.app.editor.login.phone.PhoneVerifyViewModel(
                        com.lorretor.app.editor.login.phone.PhoneVerifyActivity.args(activity.intent), loginService,
                        localizedStringFormatter, schedulers)
                })
            }
        }

        /** The phone sign-up's password screen: its view model signs up the number that the code screen verified, then goes home. */
        fun inject(activity: com.lorretor.app.editor.login.phone.PhoneSignUpActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<com.lorretor.app.editor.login.phone.PhoneSignUpViewModel> {
                    override fun get() = com.lorretor.app.editor.login.phone.PhoneSignUpViewModel(
                        activity.intent.getParcelableExtra(com.lorretor.app.editor.login.phone.PhoneVerifyViewModel.VERIFY_DATA)!!,
                        loginService, userContextManager.userContext, postLoginHandler, localizedStringFormatter, schedulers) {
                        activityLauncher.navigate(application, android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                            android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK, false, false)
                    }
                })
            }
        }

        /** The phone password reset's number screen: its view model texts a number with an account a reset code. */
        fun inject(activity: com.lorretor.app.editor.login.phone.PhoneForgotPasswordActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<product.client.editor.main.login.phone.LoginViewModel> {
                    override fun get() = product.client.editor.main.login.phone.LoginViewModel(
                        core.app.editor.main.login.phone.PhoneLoginExtras(activity.intent), loginService, userContextManager.userContext, schedulers)
                })
            }
        }

        /** The phone password reset's password screen: sets the verified number's new password, logs in with it, then goes home. */
        fun inject(activity: com.lorretor.app.editor.login.phone.PhoneResetPasswordActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.strings = localizedStringFormatter
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<shared.app.editor.main.login.phone.LoginViewModel> {
                    override fun get() = shared.app.editor.main.login.phone.LoginViewModel(
                        activity.intent.getParcelableExtra(com.lorretor.app.editor.login.phone.PhoneVerifyViewModel.VERIFY_DATA)!!,
                        loginService, userContextManager.userContext, postLoginHandler, schedulers) { openHomeAfterLogin() }
                })
            }
        }

        /** The email sign-up's password screen: its view model makes the account of the email screen's email, then goes home. */
        fun inject(activity: com.lorretor.app.editor.login.email.EmailSignUpActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<app.shared.editor.main.login.email.EmailSignUpViewModel> {
                    override fun get() = app.shared.editor.main.login.email.EmailSignUpViewModel(
                        loginService, userContextManager.userContext, postLoginHandler, localizedStringFormatter, schedulers) { openHomeAfterLogin() }
                })
            }
        }

        /** The email sign-in's email screen: its view model asks whether the email has an account, to log in or sign up. */
        fun inject(activity: com.lorretor.app.editor.login.email.EmailActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<core.shared.editor.app.login.email.EmailViewModel> {
                    override fun get() = core.shared.editor.app.login.email.EmailViewModel(loginService, localizedStringFormatter, schedulers)
                })
            }
        }

        /** The login's pending second factor, from the email login to its code screen. */
        val mfaResendTimer by lazy { app.core.editor.main.login.mfa.MfaResendTimer() }

        /** The email login's password screen: its view model signs in (or asks for the second factor), then goes home. */
        fun inject(activity: com.lorretor.app.editor.login.email.EmailLoginActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<com.lorretor.app.editor.login.email.LoginViewModel> {
                    override fun get() = com.lorretor.app.editor.login.email.LoginViewModel(
                        com.lorretor.app.editor.login.email.EmailExtras(activity.intent).email, flagReader, loginService, mfaResendTimer,
                        userContextManager.userContext, postLoginHandler, localizedStringFormatter, schedulers,
                        { "$siteOrigin/login/sso?email=${android.net.Uri.encode(it)}" }) { openHomeAfterLogin() }
                })
            }
        }

        /** The email login's password reset. */
        fun inject(activity: com.lorretor.app.editor.login.email.EmailForgotPasswordActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<com.studio.app.editor.login.email.EmailForgotPasswordViewModel> {
                    override fun get() = com.studio.app.editor.login.email.EmailForgotPasswordViewModel(loginService, schedulers)
                })
            }
        }

        /** The login's second-factor code screen: its view model signs in with the texted code, then goes home. */
        fun inject(activity: com.lorretor.app.editor.login.email.MfaVerifyActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<app.core.editor.main.login.mfa.MfaVerifyViewModel> {
                    override fun get() = app.core.editor.main.login.mfa.MfaVerifyViewModel(mfaResendTimer, loginService,
                        userContextManager.userContext, postLoginHandler, localizedStringFormatter, schedulers, "$siteOrigin/help") { openHomeAfterLogin() }
                })
            }
        }

        /** Home in a new task, once a native sign-in screen has signed the user in. */
        private fun openHomeAfterLogin() = activityLauncher.navigate(application, android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
            android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK, false, false)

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

        // Purchases and subscriptions.
        /** The results of browser flows (external payment): the custom-tab screen sends them, the waiting flow takes them. */
        val browserFlowResults = app.provider2.DeepLinkHandler()

        /** Which screen runs a browser flow: the Auth Tab's for the sign-in and oauth pages where it is on and supported, else the custom tab's. */
        val telriRiaResolver by lazy {
            app.services2.TelriRiaResolver(app.services2.AuthTabRequestResolver(
                app.services2.AuthTabSupport(application, flagReader), apiConfig.baseUrl))
        }

        /** Every browser flow (SSO sign-in, external payment, external app config) starts its screen and waits through this one. */
        val browserFlowHandler by lazy { browser.BrowserFlowHandler(application, browserFlowResults, telriRiaResolver) }

        /** The web screens' external payment: the provider's page runs in a custom tab, and its redirect is the status. */
        val externalPayment by lazy { telriria.TelriRiaPlugin(browserFlowHandler) }

        /** The China checkout's WechatPayment bridge service, over the WeChat wrapper: without the WeChat app a payment is answered NOT_INSTALLED (unpaid). */
        fun wechatPaymentService(options: app.bridge2.BaseCrossplatformService.Options) =
            crossplatform.alipay.WeChatPaymentService(
                crossplatform.alipay.WeChatPaymentWrapper(wechatWrapper), options, schedulers)

        /** The editor's InAppPayment bridge service: a document's products are paid through Google Play Billing (unpaid without Play). */
        fun inAppPaymentService(activity: androidx.appcompat.app.AppCompatActivity, options: BaseCrossplatformService.Options) =
            com.lorretor.crossplatform.ui.publish.plugins.InAppPaymentServicePlugin(
                shared.app.crossplatform.publish.payment.model.InAppPaymentPluginModel(
                    shared.app.crossplatform.publish.payment.model.PaymentHandler(billingManager), schedulers),
                shared.app.common.util.GoogleApiAvailabilityHelper(),
                com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options(ObjectMapperJsonCodec(objectMapper),
                    options.callLogSink, app.bridge2.BridgeRegistry())).apply {
                privateInitialize(serviceIdentifier(), org.apache.cordova.CordovaInterfaceImpl(activity), null, null)
            }

        /** The web checkout's GoogleBilling bridge service: the Google Play billing client's calls (no Play: nothing bought). */
        fun googleBillingService(activity: androidx.appcompat.app.AppCompatActivity, options: BaseCrossplatformService.Options) =
            com.lorretor.billingx.GoogleBillingPlugin(billingManager,
                com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options(ObjectMapperJsonCodec(objectMapper),
                    options.callLogSink, app.bridge2.BridgeRegistry())).apply {
                privateInitialize(serviceIdentifier(), org.apache.cordova.CordovaInterfaceImpl(activity), null, null)
            }

        /** The web invoice screen: its page (origin + the argument's path) and the common web-screen members. */
        fun inject(activity: com.lorretor.crossplatform.invoice.feature.InvoiceXActivity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.WEB_INVOICE, "invoice")
            val urls = app.invoice.WebUrlHolder(app.webbridge.NativeUrlBuilder(originUrls,
                originApiClient, app.network.ExpiringToken(5.milliseconds, clock)))
            activity.viewModelProvider = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.invoice.feature.InvoiceXViewModel> {
                    override fun get() = com.lorretor.crossplatform.invoice.feature.InvoiceXViewModel(
                        urls, app.webx.ReloadSnackbarFactory(eventTracker, activity.trackingLocationFactory), webPartnershipState)
                })
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.timeoutSnackbar = webSnackbars
        }

        /** The web checkout screen: its page (origin + the argument's path), its snackbars and the home route on exit. */
        fun inject(activity: com.lorretor.crossplatform.checkout.feature.CheckoutXActivity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.WEB_CHECKOUT, "checkout")
            val urls = com.lorretor.crossplatform.checkout.feature.CheckoutWebUrls(app.webbridge.NativeUrlBuilder(
                originUrls, originApiClient, app.network.ExpiringToken(5.milliseconds, clock)))
            activity.viewModelFactory = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.checkout.feature.CheckoutXViewModel> {
                    override fun get() = com.lorretor.crossplatform.checkout.feature.CheckoutXViewModel(
                        urls, app.webx.ReloadSnackbarFactory(eventTracker, activity.trackingLocationFactory), webPartnershipState)
                })
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.snackbarHandler = webSnackbars
            activity.activityRouter = activityLauncher
        }
            // The web screens' page host and WebView holder, and the members of WebXActivity.

        /** The module's host services of a web page (PluginModule.hostServices), at its screen's tracking location. */
        fun hostServices(options: BaseCrossplatformService.Options,
                         trackingLocationFactory: () -> com.lorretor.analytics.tracking.TrackingLocation) =
            pluginModule.hostServices(application, options, locale.DefaultLocaleManager(
                arrayOf(application.resources.configuration.locales[0]), emptyList()), webLocaleProvider,
                localizedStringFormatter, webKeyDownListener, webDeviceTierUtil, externalPayment, drawingShortcutHandler,
                object : PartnershipDetector {},
                app.partnership2.PartnershipConfigStore(clientConfigService, io.reactivex.Single.just(app.media4.Optional.absent())),
                // No advertising-id service (Google Play services) is in the build: the id is absent.
                object : advertising.AdvertisingIdProvider {
                    override val id = io.reactivex.Single.just(advertising.AdvertisingId(null))
                }, appsFlyerTracker,
                com.lorretor.media.client.SafeFileClientImpl({ apiHttpClient }, dispatchers, applicationScope),
                ::videoDatabaseService,
                webXApiService = webXApiService, environment = originApiClient,
                analytics = analytics, analyticsSessions = analyticsSessionManager,
                ratingTracker = ratingPromptController, trackingLocationFactory = trackingLocationFactory, fileDropStore = webFileDropStore,
                flags = flagReader, permissions = permissionRequester,
                clipboard = ::clipboardService, getuiTracker = geTuiAnalyticsTracker)

        /** The page host of one web screen: its page state and the controller of its WebView (made on first use). */
        private inner class WebXPageDependencies(
            activity: androidx.appcompat.app.AppCompatActivity,
            private val trackingLocationFactory: () -> com.lorretor.analytics.tracking.TrackingLocation,
            pageLocation: String,
            touchInterceptor: ((android.view.MotionEvent) -> Boolean)?,
        ) : com.lorretor.crossplatform.feature.base.WebViewFeatureDependencies {
            override val screenLoadId = com.lorretor.crossplatform.performance.dto.ScreenLoadId()
            override val viewState = app.webx.WebViewState()
            private val controller = lazy {
                val options = BaseCrossplatformService.Options(ObjectMapperJsonCodec(objectMapper), CallLogSink())
                val services = hostServices(options, trackingLocationFactory) +
                    // The gallery and camera services, over the device's MediaStore and the app's media folder.
                    pluginModule.localMediaServices(application, options, localizedStringFormatter, localServer, localVideoTokenProvider,
                        localFileTokenManager, flagReader,
                        permissionRequester, imageStorage, "Pixelwave", cloudMediaTokenStore, tracer) +
                    // The China checkout's payments: Alipay, and WeChat Pay (no WeChat: answered NOT_INSTALLED);
                    // the editor's InAppPayment and the GoogleBilling calls (Google Play Billing: unpaid without Play).
                    setOf(alipayPaymentService(options), wechatPaymentService(options), inAppPaymentService(activity, options),
                        googleBillingService(activity, options)) +
                    // Local export and accessibility.
                    localExportService(options) + accessibilityService(options) +
                    // Local media processing: a device video transformed by the transcode engine.
                    localMediaProcessingService(options) +
                    // Sprite sheets of a video design, kept in the component's one sprite store.
                    localVideoCompositionService(options) +
                    // Cast device set-up over Bluetooth LE, when its flag is on and the API level allows.
                    castSetupServices(options) +
                    // The editor's editing-session and offline-edit notifications.
                    contentNotificationService(options) +
                    // The web app's blobs on the device, over the component's one blob store.
                    BlobStorageHostServiceImpl(blobStorage, options) +
                    webScreenServices(options) +
                    // The web editor's preload: the page preloads the editor in the background and hands it navigation data;
                    // bound while its flag (PreloadEditorShell) is in range.
                    (if (flagReader.isInRange(featureflags.FeatureFlag.PreloadEditorShellFlag))
                        setOf(com.lorretor.crossplatform.common.plugin.EditorPreloadServiceImpl(editorPreloader, options)) else emptySet()) +
                    // External links: the browser, an app for the link, a custom tab or a window beside the app.
                    externalNavigationService(activity, options) +
                    // Its file downloads and uploads, kept by file token.
                    obsaLinService(options) +
                    // Publish and share-out of those files.
                    nativePublishService(options, trackingLocationFactory) +
                    // Marketplace navigation: the page's actions open home's pages, the editor and the custom size screen.
                    marketplaceNavigationService(activity, options) +
                    // BaseNavigation: the page opens the app's screens (editor, home, settings, help, ...).
                    baseNavigationService(options) +
                    // The Settings, Help, Home, BrandKit and Document navigation services: settings sections, help pages, home's pages.
                    webNavigationServices(activity, options) +
                    // Session: the page signs out, switches team or user, then opens a screen or reloads.
                    sessionService(activity, options) +
                    // The web editor's own services: the Eyedropper, whose events reach the editor's onNativeEvent, and Draw.
                    (if (activity is com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity)
                        setOf(app.colorpicker.EyedropperServiceImpl(flagReader, options)) + drawServices(options) else emptySet()) +
                    // The one-tap phone number sign-in's Cellular service.
                    cellularService(options) +
                    // The sign-in page's own services; their events (AuthSuccess, Oauth) reach the screen's onNativeEvent.
                    if (activity is com.lorretor.crossplatform.auth.feature.v2.LoginXActivity) setOf(authHttpService(options),
                        authSuccessService(options), ssoService(options), oauthService(options), hostAuthService(options)) else emptySet()
                // The page's own load errors (its main frame's, seen by the WebView's client) reach the screen's events
                // through the service host's events; while observed, a network error marks the device offline.
                val webViewErrorObserver = com.lorretor.crossplatform.common.plugin.WebViewErrorObserver(connectivityMonitor)
                val cacheHandler = app.webview2.CacheHandler(webViewErrorObserver)
                app.webview2.WebViewController(
                    cacheHandler, webCookies,
                    app.webview2.FileDropDependencies(webFileDropStore, mediaUriHandler, externalContentInterceptor),
                    cookies.CookieManagerHelper(android.webkit.CookieManager.getInstance()), benchmarkLogger,
                    // The page's app name is traced on the sign-in and remote pages (WebViewTracker); a lost WebView
                    // renderer is reported and the pages are asked to recreate; the page's navigation off the site
                    // origin opens in the browser (the code names no allow list) and the files dropped on the page are served
                    // at the local intercept urls the drop hands it.
                    app.webview2.WebViewServiceHost(schedulers, trackingLocationFactory, services, setOf(
                        webViewRenderProcessGoneHandler(trackingLocationFactory, screenLoadId),
                        analytics5.WebViewTracker(tracer, trackingLocationFactory),
                        com.lorretor.crossplatform.common.plugin.NavigationInterceptor(originUrls, originApiClient, emptySet(),
                            browser.OpenBrowserHelper(), activity),
                        com.lorretor.crossplatform.common.plugin.ExternalContentWebViewClient(
                            externalContentInterceptor), webViewErrorObserver)),
                    webDeviceHeaders, app.webview2.SystemWebViewFactory(webChromeClients), lastResumedWebViewStore, { _, _ -> }, activity,
                    pageLocation, touchInterceptor, trackingLocationFactory,
                    object : com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface.Factory {
                        override fun create(pageLocation: String) =
                            com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface(schedulers, pageLocation)
                    },
                    webKeyDownListener, webChannels)
            }
            override val loadSpec get() = controller.value
            override fun isWebViewCreated() = controller.isInitialized()
            override fun createWebViewHolder() = controller.value
            /** The page's loading, as started and ended analytics events of the screen's tracking location. */
            override fun mobileFeaturePageAnalyticsFactory() = object : com.lorretor.crossplatform.feature.base.WebXPageAnalytics.Factory {
                override fun create(createdAtMillis: Long) = com.lorretor.crossplatform.feature.base.MobileFeaturePageAnalytics(
                    eventTracker, clock, connectivityMonitor, trackingLocationFactory, createdAtMillis)
            }
            override fun crossplatformAnalytics() = object : com.lorretor.crossplatform.feature.base.WebViewFeatureDependencies.CrossplatformAnalytics {
                override fun trackBackButtonPressed() = eventTracker.track(
                    com.lorretor.analytics.protos.events.mobile.MobileBackButtonPressedEventProperties(trackingLocationFactory().name))
            }
        }

        /**
         * The web editor preloaded in the background (the EditorPreload service): one store and preloader for the app. The
         * shell is a WebViewController on the application's context (no screen yet, so its services are not attached until
         * a screen takes it over with updateContext); its WebView comes from the web screens' SystemWebViewFactory, as theirs do.
         */
        val editorNavigationStore = com.lorretor.crossplatform.common.plugin.NavigationDataStore()
        val editorPreloader: com.lorretor.crossplatform.common.plugin.EditorPreloader by lazy {
            val shells = object : app.webview2.WebViewCreator {
                override fun createWebView(contextWrapper: android.content.ContextWrapper,
                                           webView: () -> com.lorretor.crossplatform.core.webview.WebXSystemWebView,
                                           initialUrl: String, navigationInterceptor: ((String) -> app.webbridge.LocalInterceptUrl)?,
                                           isUserVerificationPlatformAuthenticatorAvailable: Boolean) = object : app.webflow.WebFlowComponent,
                    com.lorretor.crossplatform.feature.base.WebViewFeatureDependencies {
                    private val location = { com.lorretor.analytics.tracking.TrackingLocation.WEB_EDITOR }
                    // The page host that the next web editor takes (EditorXV2Activity.createPageHost): its WebView is made
                    // and loading already, so the view holder moves it to the editor and skips the editor's own first url.
                    override val screenLoadId = com.lorretor.crossplatform.performance.dto.ScreenLoadId()
                    override val viewState = app.webx.WebViewState()
                    override val loadSpec get() = screenLoadStore
                    override fun isWebViewCreated() = true
                    override fun createWebViewHolder() = screenLoadStore
                    override fun mobileFeaturePageAnalyticsFactory() = object : com.lorretor.crossplatform.feature.base.WebXPageAnalytics.Factory {
                        override fun create(createdAtMillis: Long) = com.lorretor.crossplatform.feature.base.MobileFeaturePageAnalytics(
                            eventTracker, clock, connectivityMonitor, location, createdAtMillis)
                    }
                    override fun crossplatformAnalytics() = object : com.lorretor.crossplatform.feature.base.WebViewFeatureDependencies.CrossplatformAnalytics {
                        override fun trackBackButtonPressed() = eventTracker.track(
                            com.lorretor.analytics.protos.events.mobile.MobileBackButtonPressedEventProperties(location().name))
                    }
                    // the editor's page load errors, as the web screens have them
                    private val webViewErrorObserver = com.lorretor.crossplatform.common.plugin.WebViewErrorObserver(connectivityMonitor)
                    override val screenLoadStore = app.webview2.WebViewController(
                        app.webview2.CacheHandler(webViewErrorObserver), webCookies,
                        app.webview2.FileDropDependencies(webFileDropStore, mediaUriHandler,
                            externalContentInterceptor),
                        cookies.CookieManagerHelper(android.webkit.CookieManager.getInstance()), benchmarkLogger,
                        // the editor page's host services and the web screens', as the editor that takes it over has them
                        app.webview2.WebViewServiceHost(schedulers, location, BaseCrossplatformService.Options(
                            ObjectMapperJsonCodec(objectMapper), CallLogSink()).let { hostServices(it, location) + webScreenServices(it) }, setOf(
                            // as the web screens' clients: a lost renderer is handled (a client that does not handle it has the
                            // system end the app), a navigation off the site origin opens in the browser (from the editor that
                            // takes the shell over: the wrapper's base then)
                            webViewRenderProcessGoneHandler(location, screenLoadId),
                            com.lorretor.crossplatform.common.plugin.NavigationInterceptor(originUrls, originApiClient, emptySet(),
                                browser.OpenBrowserHelper(), contextWrapper),
                            com.lorretor.crossplatform.common.plugin.ExternalContentWebViewClient(
                                externalContentInterceptor), webViewErrorObserver)),
                        webDeviceHeaders, app.webview2.SystemWebViewFactory(webChromeClients), lastResumedWebViewStore, { _, _ -> }, contextWrapper,
                        initialUrl, null, location,
                        object : com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface.Factory {
                            override fun create(pageLocation: String) =
                                com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface(schedulers, pageLocation)
                        },
                        webKeyDownListener, webChannels)
                }
            }
            com.lorretor.crossplatform.common.plugin.EditorPreloader(application, shells, editorNavigationStore,
                app.webbridge.NativeUrlBuilder(originUrls, originApiClient, app.network.ExpiringToken(kotlin.time.Duration.ZERO, clock)),
                app.devicemonitor.MemoryMonitor(application, webDeviceTierUtil, dispatchers, applicationScope), tracer, flagReader)
        }

        /** Where the web screens' ExternalNavigation service keeps the user's "open links beside the app" choice. */
        val externalNavigationDependencies by lazy {
            app.external.navigation.ExternalNavigationDependencies(app.external.navigation.ExternalNavigationPreferences(
                application.getSharedPreferences("external_navigation_preferences", 0)), schedulers)
        }

        /** The web screens' ExternalNavigation service, a Cordova plugin of the screen's activity (links open from it). */
        fun externalNavigationService(activity: androidx.appcompat.app.AppCompatActivity, options: BaseCrossplatformService.Options) =
            com.lorretor.crossplatform.ui.common.plugins.ExternalNavigationServiceImpl(externalNavigationDependencies, eventTracker,
                localizedStringFormatter, browser.OpenBrowserHelper(), id.CompactScreenDetector(), app.customtabs.CustomTabsHelper,
                id.AppContext(application), com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions(
                    ObjectMapperJsonCodec(objectMapper), options.callLogSink)).apply {
                privateInitialize(serviceIdentifier(), org.apache.cordova.CordovaInterfaceImpl(activity), null, null)
            }

        /** The web screens' MarketplaceNavigation service, a Cordova plugin of the screen's activity (its screens open from it). */
        fun marketplaceNavigationService(activity: androidx.appcompat.app.AppCompatActivity, options: BaseCrossplatformService.Options) =
            com.lorretor.crossplatform.feature.MarketPlaceNavigationServicePlugin(activityRouter,
                com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options(ObjectMapperJsonCodec(objectMapper),
                    options.callLogSink, app.bridge2.BridgeRegistry())).apply {
                privateInitialize(serviceIdentifier(), org.apache.cordova.CordovaInterfaceImpl(activity), null, null)
            }

        /**
         * The web screens' Settings, Help, Home and BrandKit navigation services, Cordova plugins of the screen's activity (each
         * opens its screen from it through the router).
         */
        fun webNavigationServices(activity: androidx.appcompat.app.AppCompatActivity, options: BaseCrossplatformService.Options):
            Set<com.lorretor.crossplatform.service.api.CrossplatformService> {
            val pluginOptions = com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService.Options(
                ObjectMapperJsonCodec(objectMapper), options.callLogSink, app.bridge2.BridgeRegistry())
            return setOf(com.lorretor.crossplatform.feature.SettingsNavigationServicePlugin(activityRouter, pluginOptions),
                com.lorretor.crossplatform.feature.HelpNavigationServicePlugin(activityRouter, pluginOptions),
                com.lorretor.crossplatform.feature.HomeNavigationServicePlugin({ activityRouter }, { loginService }, pluginOptions),
                com.lorretor.crossplatform.feature.BrandKitNavigationServicePlugin(activityRouter, pluginOptions)).onEach {
                it.privateInitialize(it.serviceIdentifier(), org.apache.cordova.CordovaInterfaceImpl(activity), null, null)
            }
        }

        /**
         * The web screens' BaseNavigation service: paths on the site's origin open their screens through the router; with no
         * signed-in user the login opens first (the service's own login launcher, registered with the screen).
         */
        fun baseNavigationService(options: BaseCrossplatformService.Options) =
            app.navigation.BaseNavigationHostService(activityLauncher, siteOrigin, userContextManager,
                app.login2.LoginResultLauncherImpl(activityLauncher, userContextManager), options)

        /**
         * The web screens' Session service, a Cordova plugin of the screen's activity: sign-out (at the API, then the app's
         * LogoutSession) and team switch (the API's brand switch), then the router opens the next screen or the pages reload.
         */
        fun sessionService(activity: androidx.appcompat.app.AppCompatActivity, options: BaseCrossplatformService.Options) =
            com.lorretor.crossplatform.feature.plugins.SessionServiceImpl({ sessionChangesHandler }, { activityLauncher },
                schedulers, pageReloadBus, flagReader, com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions(
                    ObjectMapperJsonCodec(objectMapper), options.callLogSink)).apply {
                privateInitialize(serviceIdentifier(), org.apache.cordova.CordovaInterfaceImpl(activity), null, null)
            }
        val sessionChangesHandler by lazy { sessionchanges.SessionChangesHandler(sessionChangeCookieService, profileApi, logoutSession) }

        /** The native video engine (libnve_android, not served: its stand-in in stubs/native is built and loads). */
        val nveBridge: com.lorretor.nve.android.NveNativeBridge by lazy { com.lorretor.nve.android.NveNativeBridgeImpl(application.assets) }

        /**
         * The native video engine's exporter: its bundle preparer fetches the assets a document names with the API
         * client (local ones from the local server) into the cache, and the engine's bridge writes the video.
         */
        val nveExporter by lazy {
            com.lorretor.crossplatform.video.nve.NveExporter(com.lorretor.crossplatform.video.nve.NveAssetDownloader(application,
                com.lorretor.media.client.SafeFileClientImpl({ apiHttpClient }, dispatchers, applicationScope),
                app.feature.LocalVideoUriMapper(localVideoTokenProvider, localServer), localFileTokenManager,
                id.ThumbnailLoader(application), session.SessionCache(application.cacheDir, clock), dispatchers,
                app.nve.player.VideoFileSelector(device.DecoderCapabilities()), tracer),
                nveBridge, com.lorretor.crossplatform.video.nve.NveDocumentSupportChecker(nveBridge))
        }

        /**
         * The web screens' LocalExport bridge service, over the native video engine's bridge; images render through
         * the headless renderer and videos through the engine or the compositor (stand-ins), kept by the export persister.
         */
        fun localExportService(options: BaseCrossplatformService.Options) =
            localexport.LocalExportService(options, com.lorretor.crossplatform.video.nve.NveDocumentSupportChecker(nveBridge),
                nveExporter, telemetry.LocalExportTelemetry(tracer),
                localexport.LocalExportRenderer(render.HeadlessRenderer(), exportPersister), render.VideoCompositor(),
                exportPersister, dispatchers, application)

        /**
         * The web screens' LocalMediaProcessing bridge service: a device video (by its gallery id) re-encoded, scaled or
         * sampled into the cache by the transcode engine, and served by the local server; cleanup deletes the copy.
         */
        fun localMediaProcessingService(options: BaseCrossplatformService.Options) =
            app.video3.LocalMediaProcessingServiceImpl(app.transcode.VideoTransformer(application, tracer,
                app.transcode.VideoTransformEngine(flagReader), app.util.TransformSurfaceHandler(), dispatchers, app.media5.CodecUtils,
                audio.transcode.AudioTranscoder()), app.feature.LocalVideoUriMapper(localVideoTokenProvider, localServer),
                Lazy { galleryVideoRepository }, application, tracer, options)

        /**
         * The web screens' LocalVideoComposition bridge service: generateSpritesheet lays a video design's pages out
         * as scenes (the headless renderer stand-in) and stores their sprites in [spriteStore], answered as urls of [localServer].
         */
        fun localVideoCompositionService(options: BaseCrossplatformService.Options) =
            localexport.LocalVideoCompositionHostService(options, localexport.LocalExportRenderer(render.HeadlessRenderer(), exportPersister),
                app.export4.SceneRasterizer(app.bridge.middleware.LocalServerHolder(localServer), spriteStore, schedulers))

        /**
         * The web screens' Accessibility bridge service: reduce motion, auto-play and captions from the system settings; the
         * page's text-size setting is kept in the font size preferences and reaches the screen as a FontSizeRequest event.
         */
        fun accessibilityService(options: BaseCrossplatformService.Options): com.lorretor.crossplatform.service.api.CrossplatformService =
            localexport.AccessibilityServiceImpl(accessibility.AccessibilityHelper(application), application, fontSizePreferences, options)

        /**
         * The web screens' CastSetup service: cast devices scanned, connected and provisioned over Bluetooth LE, a
         * session of its own for each screen; bound when its flag is on, from API 31 (the Bluetooth scan and connect permissions).
         */
        fun castSetupServices(options: BaseCrossplatformService.Options): Set<com.lorretor.crossplatform.service.api.CrossplatformService> =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
                flagReader.isInRange(featureflags.FeatureFlag.EnableCastOnboardingFlag)) {
                setOf(app.ble.CastSetupHostService(app.ble.CastSetupSession(com.lorretor.admiral.ble.BleManager(application,
                    app.bluetooth.BluetoothAdapterProvider(dagger.internal.InstanceFactory.create(application)).get(), objectMapper)), objectMapper, options))
            } else emptySet()

        /**
         * The web screens' own services: the app theme, the status bar icons, device context and user operations,
         * and Echo (a request's data sent back, for checking the bus).
         */
        fun webScreenServices(options: BaseCrossplatformService.Options): Set<com.lorretor.crossplatform.service.api.CrossplatformService> =
            linkedSetOf(
                com.lorretor.crossplatform.ui.common.plugins.ThemePlugin(themeState.themePreferences, schedulers, options),
                com.lorretor.crossplatform.ui.common.plugins.StatusBarPlugin(schedulers, options),
                app.startup.TelemetryHostService(webDeviceTierUtil, recentUserOperations, versionCode.toString(), options),
                app.wrapper.EchoServiceImpl(options),
                // Video playback sessions and the local renderer that renders them.
                videoPlaybackService(options), localRendererService(options),
                // Editor-to-home navigations, to the page that listens (home, once it is shown again).
                com.lorretor.crossplatform.common.plugin.NavigationNotificationServiceImpl(editorToHomeNavigationTracker, options),
                // ExternalAppConfig: an external app's authorization page in the custom-tab flow, as external payment's.
                com.lorretor.crossplatform.ui.common.plugins.ExternalAppConfigServiceImpl(
                    browserFlowHandler, apiConfig,
                    com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions(
                        options.protoTransformer, options.callLogSink)),
            ).apply {
                // KeyboardFocus: the page asks to focus an element of its WebView and raise the keyboard, when its flag is on.
                if (flagReader.isInRange(featureflags.FeatureFlag.EnableKeyboardFocusServiceFlag))
                    add(com.lorretor.crossplatform.common.plugin.KeyboardFocusServiceImpl(options))
            }

        /** The open video playback sessions (the editor lays a player for each) and the renders that wait for the renderer. */
        val videoPlaybackHandler = videoplayback.VideoPlaybackHandler()
        val localExportHandlerFactory = localexport.LocalExportHandlerFactory()

        /** The web screens' VideoPlayback service: a session renders its document through the local renderer, then opens. */
        fun videoPlaybackService(options: BaseCrossplatformService.Options) =
            com.lorretor.crossplatform.ui.common.plugins.VideoPlaybackServiceImpl({ videoPlaybackHandler },
                { localExportHandlerFactory }, flagReader, schedulers,
                com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions(options.protoTransformer, options.callLogSink))

        /** The web screens' LocalRenderer service: the renderer page's getRender and notifyComplete, answered by the render factory. */
        fun localRendererService(options: BaseCrossplatformService.Options) =
            app.publish.renderer.LocalRendererClient(options).also { localExportHandlerFactory.serve(it) }

        /**
         * The headless local renderer of a screen (RenderFactory's role): a hidden WebView in the screen that loads
         * the renderer page of the origin setting, at the render's size, for each render that waits for the renderer; the
         * page's own LocalRenderer service answers it those renders, and its load errors fail them.
         */
        internal val localRenderers = object : app.webx2.WebXPresenter.WebXPresenterFactory {
            override fun create(activity: AppCompatActivity) = app.webx2.WebXPresenter(activity,
                app.webx2.DorveDexDispatcher(localExportHandlerFactory, schedulers),
                object : app.webview2.LocalExportController.LocalExportControllerFactory {
                    override fun create(activity: AppCompatActivity): app.webview2.LocalExportController {
                        val webViewErrorObserver = com.lorretor.crossplatform.common.plugin.WebViewErrorObserver(connectivityMonitor)
                        return app.webview2.LocalExportController(app.webview2.CacheHandler(webViewErrorObserver), webCookies,
                            app.webview2.WebViewServiceHost(schedulers, { com.lorretor.analytics.tracking.TrackingLocation.WEB_EXPORT },
                                setOf(localRendererService(BaseCrossplatformService.Options(ObjectMapperJsonCodec(objectMapper),
                                    CallLogSink()))), setOf(webViewErrorObserver,
                                    // a lost renderer is handled, as on the screens' WebViews (else the system ends the app)
                                    webViewRenderProcessGoneHandler({ com.lorretor.analytics.tracking.TrackingLocation.WEB_EXPORT },
                                        com.lorretor.crossplatform.performance.dto.ScreenLoadId()))),
                            cookies.CookieManagerHelper(android.webkit.CookieManager.getInstance()), webDeviceHeaders, activity,
                            app.webview2.SystemWebViewFactory(webChromeClients),
                            object : com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface.Factory {
                                override fun create(pageLocation: String) =
                                    com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface(schedulers, pageLocation)
                            }, webChannels)
                    }
                },
                serviceWorkerErrors, app.webx2.WebUrlProvider(webScreenUrls), schedulers)
        }

        /** The app's locale: the one the app set (after sign-in, from the site's cookie), else the device's. */
        val webLocaleProvider: locale.LocaleProvider by lazy {
            app.base.AppLocaleProvider(application, locale.DefaultLocaleManager(arrayOf(Locale.getDefault()), emptyList()),
                object : locale.LocaleSource { override fun getLocale(): Locale = Locale.getDefault() }, userContextManager)
        }
        val webKeyDownListener = keys.KeyDownListener()
        val webDeviceTierUtil by lazy { app.devicemonitor.DeviceTierUtil(application, application.cacheDir, dispatchers) }
        val webFileDropStore = com.lorretor.crossplatform.common.plugin.FileDropStore()
        val webContentTokens = app.externalcontent.ExternalContentRequestTokenManager(clock)
        /** Resolves the local intercept urls of the files dropped on a page (the drop listener and the WebView client). */
        val externalContentInterceptor = app.externalcontent.ExternalContentInterceptor(application, webContentTokens)
        val lastResumedWebViewStore = app.webview2.LastResumedWebViewStore()
        /** The WebView renderer losses of all screens: the last one handled and the last recreate asked for. */
        val webViewCrashTimes = app.webview2.TimeRange()
        val webViewCrashAnalytics: com.lorretor.crossplatform.analytics.ReducedAnalyticsContext by lazy {
            com.lorretor.crossplatform.analytics.ReducedAnalyticsContext(clock,
                androidx.lifecycle.ProcessLifecycleOwner.get(), uniqueWorkEnqueuer, instanceId)
        }
        /** A WebView client's handler of a lost renderer (reported, the pages asked to recreate), for the page at [location]. */
        fun webViewRenderProcessGoneHandler(location: () -> com.lorretor.analytics.tracking.TrackingLocation,
                                            screenLoadId: com.lorretor.crossplatform.performance.dto.ScreenLoadId) =
            com.lorretor.crossplatform.core.webview.WebViewRenderProcessGoneHandler(location, screenLoadId,
                editingContextStore, webViewCrashAnalytics, pageReloadBus, lastResumedWebViewStore, clock, webViewCrashTimes)

        /**
         * The cookies only supplied to the site's calls, never stored: the installation id (CDI), the language, the
         * tracking consent token (CTC), the debug location overrides and the analytics session (ASI).
         */
        val suppliedCookies: List<okhttp3.CookieJar> by lazy {
            val origin = siteOrigin.toHttpUrl()
            val domain = app.cookies.CookieDomain(origin.host, origin.isHttps)
            listOf(app.cookies2.CdiCookieSource(domain, appInstanceId), app.cookies2.LanguageCookieSource(domain, webLocaleProvider),
                trackingConsentCookies, app.cookies2.EnvironmentCookieSource(domain, originApiClient),
                app.cookies2.AsiCookieSource(domain, analyticsSessionManager))
        }

        /** A page's first request carries the API client's cookies: the signed-in user's and the supplied ones. */
        val webCookies: cookies.CookiesProvider by lazy { cookies.CookiesProvider(listOf(apiHttpClient.cookieJar)) }

        val webDeviceHeaders: app.device.DeviceHeadersBuilder by lazy {
            app.device.DeviceHeadersBuilder(com.lorretor.devicemonitor.HardwarePerfCollector(webDeviceTierUtil,
                app.update.TimeUpdateCondition(app.flags2.PreferencesTimestampStore(preferences("device_perf")), 24 * 60 * 60_000L, clock)),
                accessibility.AccessibilityHelper(application), app.device.EnvironmentHeadersProvider(originApiClient),
                objectMapper, id.EventBuffer())
        }

        /** Each web screen's WebView chrome client: the page's file chooser, media permission requests and full-screen video. */
        internal val webChromeClients = object : app.webview2.FullScreenChromeClient.FullScreenChromeClientFactory {
            override fun create(fileChooserLauncher: app.filechooser.FileChooserLauncher, activity: AppCompatActivity,
                                webView: com.lorretor.crossplatform.core.webview.WebXSystemWebView) =
                app.webview2.FullScreenChromeClient(webview.WebViewPermissionMapper(
                    permissions.PermissionsHelper(application, permissionRequester), schedulers), fileChooserLauncher, activity, webView)
        }

        /**
         * The page's message bus: the AndroidBridge interface on its WebView, then a channel to the host's services; a
         * debuggable app also gives the page the debug bridge over the same services.
         */
        val webChannels = object : dorvedex.ChannelManager.ChannelManagerFactory {
            override fun create(webView: com.lorretor.crossplatform.core.webview.WebXSystemWebView,
                                services: List<com.lorretor.crossplatform.service.api.CrossplatformService>): dorvedex.ChannelManager {
                val transformer = dorvedex.MessageTransformer(ObjectMapperJsonCodec(objectMapper))
                return dorvedex.ChannelManager(object : com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator.WebXMessageBusNegotiatorFactory {
                    override fun create(webView: com.lorretor.crossplatform.core.webview.WebXSystemWebView) =
                        com.lorretor.crossplatform.core.bus.WebXMessageBusNegotiator(webView, schedulers,
                            com.lorretor.crossplatform.core.bus.MessageBusImpl(), com.lorretor.crossplatform.core.bus.CompactHashUtil(),
                            5_000L, spanTracer)
                }, transformer, schedulers, app.bridge2.BridgeRegistry(), webView, services) {
                    dorvedex.DebugExecBridge.Factory(services, transformer).takeIf {
                        application.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0
                    }
                }
            }
        }

        val webViewDependenciesFactory = object : dependencies.WebViewDependenciesFactory {
            override fun create(activity: androidx.appcompat.app.AppCompatActivity,
                                trackingLocationFactory: () -> com.lorretor.analytics.tracking.TrackingLocation, pageLocation: String,
                                touchInterceptor: ((android.view.MotionEvent) -> Boolean)?, preload: Boolean) =
                WebXPageDependencies(activity, trackingLocationFactory, pageLocation, touchInterceptor)
        }

        /** The font size setting of the web pages (the user's accessibility setting, read from the profile API): the app's preferences store. */
        val fontSizePreferences: app.flow.FontSizePreferences get() = preferencesStore
        val fontSizeService: app.flow.FontSizeService by lazy {
            app.flow.FontSizeService(profileApi, clientConfigService, userContextManager, fontSizePreferences, applicationScope)
        }

        val webSnackbars = app.snackbar.SnackbarQueue()

        /** Makes each web screen's WebView holder, in the screen's root layout. */
        val webXViewHolderFactory = object : webx.WebXViewHolder.Factory {
            override fun create(webViewContainer: android.widget.FrameLayout,
                                webViewDependencies: com.lorretor.crossplatform.feature.base.WebViewFeatureDependencies): webx.WebXViewHolder {
                val activity = webViewContainer.context as androidx.appcompat.app.AppCompatActivity
                return com.lorretor.crossplatform.feature.base.WebXViewHolderImpl(webViewContainer, webViewDependencies, activity,
                    app.webx.FontSizeViewModel(activity, fontSizeService, fontSizePreferences), webSnackbars,
                    webPartnershipState, schedulers, { webViewSpecificationProvider }, benchmarkLogger, serviceWorkerErrors)
            }
        }

        /** The members every web screen has (WebXActivity's); each screen's own members are set beside them. */
        fun injectWebX(
            activity: com.lorretor.crossplatform.feature.base.WebXActivity,
            trackingLocation: com.lorretor.analytics.tracking.TrackingLocation,
            pageLocation: String,
        ) {
            activity.hostOnlyCookiesLifecycleObserver = object : cookies.HostOnlyCookiesLifecycleObserver {}
            activity.flags = EpicFeatureFlags(environment)
            activity.webXViewHolderFactory = webXViewHolderFactory
            activity.webViewDependenciesFactory = webViewDependenciesFactory
            activity.webViewRuntimeReloadStrategy = reload.WebViewRuntimeReloadStrategy(app.webbridge.NativeUrlBuilder(
                originUrls, originApiClient,
                app.network.ExpiringToken(kotlin.time.Duration.ZERO, clock)))
            activity.webViewVersionUpdateHelper = webViewUpdateHelper
            activity.objectMapper = objectMapper
            activity.webXPageReloadLifeCycleObserverFactory =
                object : com.lorretor.crossplatform.feature.base.WebXPageReloadLifeCycleObserver.WebXPageReloadLifeCycleObserverFactory {
                    override fun create(lifecycle: androidx.lifecycle.Lifecycle, onReload: (Int?) -> Unit, onRecreate: () -> Unit) =
                        com.lorretor.crossplatform.feature.base.WebXPageReloadLifeCycleObserver(pageReloadBus, lifecycle, onReload, onRecreate)
                }
            activity.permissionsSnackbarHandlerFactory = object : app.permissions.PermissionsSnackbarHandler.Factory {
                override fun create(view: android.view.View) = app.permissions.PermissionsSnackbarHandler(
                    webSnackbars, permissionsSnackbarState, permissionRequester, localizedStringFormatter, view)
            }
            activity.ratingTracker = ratingPromptController
            activity.tracer = spanTracer
            activity.trackingLocationFactory = { trackingLocation }
            activity.pageLocationFactory = { location.PageLocation(pageLocation) }
            activity.screenStore = WebScreenStore(preferences("WebScreenStorePreferences"), webScreenStoreV2, applicationScope, dispatchers)
            activity.fragmentBackPressedCallback = app.backpress.FragmentBackCallback(activity)
            activity.schedulers = schedulers
            activity.webXPageConfig = object : webx.WebXPageConfig {}
        }

        val pageReloadBus = com.lorretor.crossplatform.core.bus.PageReloadBus()

        val webPartnershipState: app.partnership.PartnershipState by lazy {
            app.partnership.PartnershipState(environment, originApiClient,
                app.partnership.DefaultPartnershipConfig(), webViewSpecificationProvider)
        }

        /** Over the WeChat wrapper: without the WeChat app the web screens' fallbacks offer no WeChat mini program. */
        val webCrossplatformDependencies: app.webview.CrossplatformDependencies by lazy {
            app.webview.CrossplatformDependencies(webPartnershipState, schedulers, wechatWrapper)
        }

        /** Whether the device's WebView is too old for the web screens: then a screen opens the WebView error dialog. */
        val webViewUpdateHelper: webviewupdate.WebViewUpdateHelper by lazy {
            webview.outdated.WebViewOutdatedChecker(webPartnershipState, schedulers, webViewSpecificationProvider,
                webCrossplatformDependencies, application)
        }

        // The web home (HomeXV2Activity): its view model and what it rests on.

        /** Home's page urls: on the site origin, with the app's common query parameters. */
        val homeUrlBuilder: home.url.HomeUrlBuilder by lazy {
            home.url.HomeUrlBuilder(app.webbridge.NativeUrlBuilder(originUrls,
                originApiClient, app.network.ExpiringToken(kotlin.time.Duration.ZERO, clock)))
        }

        /** Timestamps of an editor-to-home navigation, for its analytics. */
        val editorToHomeNavigationTracker: app.wiring.EditorToHomeNavigationTracker by lazy {
            app.wiring.EditorToHomeNavigationTracker(clock, eventTracker, environment, applicationScope)
        }

        /** Design changes made elsewhere (the editor); home reloads its designs on the next resume. */
        val designsChangedBus = app.sync.DesignsChangedBus()

        /** Relaunch requests of the home screen (the signal it follows to start itself again). */
        val homeRelaunchSignal = app.lifecycle.LifecycleSignal()

        fun homeXV2ViewModel() = com.lorretor.crossplatform.home.feature.v2.HomeXV2ViewModel(
            webPartnershipState, homeUrlBuilder, app.webx.ReloadSnackbarFactory(eventTracker) { com.lorretor.analytics.tracking.TrackingLocation.WEB_HOME }, editorToHomeNavigationTracker, connectivityMonitor,
            app.webx.FontSizeFlagChecker(environment), localizedStringFormatter, environment)

        // The native screens that need a signed-in user, and the screens they lead to through the navigator.
        fun injectLoggedIn(activity: com.lorretor.common.feature.base.LoggedInActivity) {
            activity.loggedInViewModel = com.lorretor.common.feature.base.LoggedInViewModel(activity, userContextManager, activityLauncher)
            // No native screen acts on a screenshot.
            activity.screenshotDetector = com.lorretor.common.ui.android.ScreenshotDetector(activity, screenshotLooper) { }
        }

        val activityRouter by lazy { shared.core.common.navigation.router.ActivityRouter(activityLauncher, home.HomeXLauncher()) }

        fun inject(activity: com.lorretor.createwizard.feature.CreateWizardCustomDimensionsActivity) {
            activity.activityRouter = activityRouter
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<shared.core.createwizard.dimensions.CustomDimensionsViewModel> {
                    override fun get() = shared.core.createwizard.dimensions.CustomDimensionsViewModel(
                        shared.app.dimensions.custom.ui.CustomDimensionsViewModel(localizedStringFormatter), localizedStringFormatter)
                })
            }
        }

        /** Team management: the signed-in user's team members, through the API client's brand members calls. */
        fun inject(activity: com.lorretor.team.feature.management.TeamManagementActivity) {
            activity.activityRouter = activityRouter
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<app.core.team.feature.management.TeamManagementViewModel> {
                    override fun get() = app.core.team.feature.management.TeamManagementViewModel(
                        apiRetrofit.create(app.core.team.feature.management.BrandMembersApi::class.java), userContextManager,
                        siteOrigin, activity.resources)
                })
            }
        }

        /** The full-screen design viewer: its pages and opened page are the arguments it is started with. */
        fun inject(activity: com.lorretor.designviewer.ui.fullscreen.DesignViewerFullscreenActivity) {
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = javax.inject.Provider {
                app.viewmodel.ViewModelFactory(object : dagger.internal.Provider<app.main.designviewer.ui.fullscreen.DesignViewerFullscreenViewModel> {
                    override fun get() = app.main.designviewer.ui.fullscreen.DesignViewerFullscreenViewModel(activity.intent.extras)
                })
            }
        }

        fun inject(activity: com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.WEB_HOME, "home")
            activity.viewModelFactory = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.home.feature.v2.HomeXV2ViewModel> {
                    override fun get() = homeXV2ViewModel()
                })
            activity.activityRouter = activityLauncher
            activity.homeRelaunchHandler = app.editor2.ActivityHomeNavigator(activityLauncher)
            activity.snackbarHandler = app.snackbar.SnackbarQueue()
            activity.appRelaunchEventBus = homeRelaunchSignal
            activity.designsChangedStore = app.sync.DesignsChangedObserver(designsChangedBus)
            activity.benchmarkHandler = app.benchmark.BenchmarkHandler(benchmarkLogger)
        }

        // The web editor (EditorXV2Activity, and SequenceViewerActivity, which extends it) and
        // its eyedropper, stylus ink and drawing shortcuts.

        /** The stroke events of the editor's stylus ink, shared by its screens. */
        val drawEventStore = com.lorretor.crossplatform.common.plugin.DrawEventStore()

        /** The drawing shortcuts of the editor's keyboard, which the DrawingShortcut service of its page reads. */
        val drawingShortcutHandler by lazy { com.lorretor.crossplatform.common.plugin.DrawingShortcutHandler(eventTracker) }

        /** The editor's Draw service: the page's stroke tool and the stylus strokes over drawEventStore, bound when its flag is on. */
        fun drawServices(options: BaseCrossplatformService.Options): Set<com.lorretor.crossplatform.service.api.CrossplatformService> =
            if (flagReader.isInRange(featureflags.FeatureFlag.EnableDrawServicePluginFlag))
                setOf(com.lorretor.crossplatform.common.plugin.DrawingPluginService(drawEventStore, options)) else emptySet()

        fun colorPickerViewModelFactory() = app.viewmodel.ViewModelFactory(
            object : dagger.internal.Provider<app.colorpicker.ColorPickerViewModel> {
                override fun get() = app.colorpicker.ColorPickerViewModel(schedulers)
            })

        fun inject(activity: com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity) {
            if (activity is com.lorretor.crossplatform.sequenceviewer.feature.SequenceViewerActivity) {
                injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.WEB_SEQUENCE_VIEWER, "sequence_viewer")
            } else {
                injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.WEB_EDITOR, "editor")
            }
            // Its fragments (the eyedropper) inject through the screen.
            activity.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(emptyMap(), mapOf(
                "com.lorretor.eyedropper.feature.EyedropperFragment" to factory {
                    ActivityInjectors.EyedropperFragmentInjectorFactory(this, ActivityInjectors.EditorXV2ActivityInjector(this))
                }))
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelFactory = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.editor.feature.v2.EditorXV2ViewModel> {
                    override fun get() = com.lorretor.crossplatform.editor.feature.v2.EditorXV2ViewModel(
                        session.SessionCache(application.cacheDir, clock),
                        // The sequence viewer's pages are sequences; the editor's, designs.
                        if (activity is com.lorretor.crossplatform.sequenceviewer.feature.SequenceViewerActivity)
                            app.editor.urls.EditorXUrlBuilder(webScreenUrls) else app.deferred2.EditorUrlFactoryImpl(webScreenUrls),
                        webPartnershipState, editorToHomeNavigationTracker, app.webx.ReloadSnackbarFactory(eventTracker, activity.trackingLocationFactory), connectivityMonitor,
                        app.webx.FontSizeFlagChecker(environment), environment, clock,
                        com.lorretor.crossplatform.editor.feature.v2.ReloadDialogFactory())
                })
            activity.storagePermissions = com.lorretor.permissions.StoragePermissions(android.os.Build.VERSION.SDK_INT)
            activity.permissionsHelper = permissionRequester
            activity.screenshotLooper = screenshotLooper
            activity.eyedropperViewModelFactory = colorPickerViewModelFactory()
            // The editor's video playback renders through the local renderer page, in a headless WebView of the screen.
            activity.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
                private var renderer: app.webx2.WebXPresenter? = null
                override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) { renderer = localRenderers.create(activity) }
                override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) { renderer?.dispose() }
            })
            activity.drawEventStore = drawEventStore
            activity.drawingShortcutHandler = drawingShortcutHandler
            activity.editorPreloadStore = editorNavigationStore
            activity.videoPlayerViewManager = videoplayer.VideoPlayerViewManager(videoPlaybackHandler)
        }

        // The web screens that the screen launchers open, each on a page of the site origin.

        /** The url builder of these screens: the site origin, with the app's common query parameters. */
        val webScreenUrls: app.webbridge.NativeUrlBuilder by lazy {
            app.webbridge.NativeUrlBuilder(originUrls, originApiClient,
                app.network.ExpiringToken(kotlin.time.Duration.ZERO, clock))
        }

        fun inject(activity: com.lorretor.crossplatform.settings.feature.v2.SettingsXV2Activity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.SETTINGS, "settings")
            activity.viewModelProvider = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.settings.feature.v2.SettingsXV2ViewModel> {
                    override fun get() = com.lorretor.crossplatform.settings.feature.v2.SettingsXV2ViewModel(
                        app.weburl.WebUrlUtilsHolder(webScreenUrls), app.webx.ReloadSnackbarFactory(eventTracker, activity.trackingLocationFactory), webPartnershipState)
                })
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.activityRouter = activityLauncher
            activity.snackbarHandler = webSnackbars
        }

        /** The design and editing session the editor has open (for the app's reports). */
        internal val editingContextStore = analytics5.StringPair()

        /**
         * The ContentNotification bridge service of the web screens: a closed editing session with edits marks the
         * designs changed (home reloads them), and offline edits (behind their flag) schedule the offline-sync
         * notification for when the device is back online.
         */
        internal fun contentNotificationService(options: BaseCrossplatformService.Options) =
            app.content.notification.ContentNotificationServiceImpl(designsChangedBus,
                WebScreenStore(preferences("WebScreenStorePreferences"), webScreenStoreV2, applicationScope, dispatchers),
                editingContextStore, uniqueWorkEnqueuer, app.tracing.Tracing(tracer), flagReader, options)

        /** Refusals of the signed-in user; a screen that needs one (the generic screen's account checkup) leaves on the first. */
        val userForbiddenBus by lazy { app.session.UserForbiddenBus() }

        fun inject(activity: com.lorretor.crossplatform.generic.feature.GenericXActivity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.GENERIC, "generic")
            activity.requireLoggedInActivityBehaviorProvider = object : dagger.internal.Provider<app.activity.RequireLoggedInBehavior> {
                override fun get() = app.activity.RequireLoggedInBehavior(activity, activityLauncher, userForbiddenBus)
            }
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.snackbarHandler = webSnackbars
            activity.viewModelProvider = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.generic.feature.GenericXViewModel> {
                    override fun get() = com.lorretor.crossplatform.generic.feature.GenericXViewModel(
                        com.lorretor.crossplatform.generic.feature.WebUrlHolder(webScreenUrls), app.webx.ReloadSnackbarFactory(eventTracker, activity.trackingLocationFactory),
                        webPartnershipState)
                })
        }

        fun inject(activity: com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingActivity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.WEB_CANVA_CAST, "canva_cast_onboarding")
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.activityRouter = activityLauncher
            activity.snackbarHandler = webSnackbars
            activity.viewModelFactory = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingViewModel> {
                    override fun get() = com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingViewModel(
                        app.factory2.WebUrlHandler(webScreenUrls), app.webx.ReloadSnackbarFactory(eventTracker, activity.trackingLocationFactory), webPartnershipState)
                })
        }

        fun inject(activity: com.lorretor.crossplatform.help.v2.HelpXV2Activity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.WEB_HELP, "help")
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.snackbarHandler = webSnackbars
            activity.viewModelFactory = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.help.v2.HelpXV2ViewModel> {
                    override fun get() = com.lorretor.crossplatform.help.v2.HelpXV2ViewModel(
                        app.help.WebUrlUtilsHolder(webScreenUrls), webPartnershipState, app.webx.ReloadSnackbarFactory(eventTracker, activity.trackingLocationFactory))
                })
        }

        fun inject(activity: com.lorretor.crossplatform.remote.RemoteXActivity) {
            injectWebX(activity, com.lorretor.analytics.tracking.TrackingLocation.REMOTE, "remote")
            activity.activityInflater = com.lorretor.app.editor.ActivityInflater()
            activity.viewModelStoreOwner = userContextManager
            activity.timeoutSnackbarHelper = webSnackbars
            activity.argumentsHolder = app.viewmodel.ViewModelFactory(
                object : dagger.internal.Provider<com.lorretor.crossplatform.remote.RemoteXViewModel> {
                    override fun get() = com.lorretor.crossplatform.remote.RemoteXViewModel(
                        app.webx.ReloadSnackbarFactory(eventTracker, activity.trackingLocationFactory), webPartnershipState, app.weburl.WebUrlUtilsHolder(webScreenUrls))
                })
        }
    }
}
