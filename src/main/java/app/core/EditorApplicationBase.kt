/*
 * Sets up the process: attachBaseContext gives WebView a per-process data directory, and onCreate
 * installs exception filtering before it runs init once. init builds the Dagger component, injects
 * every field, then installs tracing, SDKs and process-lifecycle observers. Cold-start timing is a
 * tree of spans (cold_start, app.create, app.create_appcomponent, app.sdks_init) kept in a
 * Timeline that the startup thread and a coroutine share under synchronized(timeline). That
 * coroutine races the first foreground event against a push arrival: a foreground within 30
 * seconds reports the spans, and a push first discards the startup tracking. Injected fields can
 * be used only after init's inject call.
 */
package app.core

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.HandlerThread
import android.os.Process
import android.os.SystemClock
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.ActivityStartedTracker
import analytics.AnalyticsContainer
import analytics.AppOpenListener
import app.analytics2.WindowedSessionObserver
import app.bindings.ApplicationModule
import app.bootstrap.Bootstrap
import app.time.Clock
import app.connectivity.ConnectivityMonitor
import app.consent.TrackingConsentUpdater
import app.context.UniqueWorkEnqueuer
import app.environment.Environment
import app.flags.FeatureFlags
import app.flags.remote.RemoteFlagsServiceLifeCycleDelegate
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.injection.ServiceWorkerClientInitializer
import app.launch.ColdStartTimer
import app.logging.TagLogTree
import app.modules.CoreModule
import app.notify.PushStateHolder
import app.preferences.UserContextManager
import app.media4.ProcessChecker
import app.provider.ForegroundObserver
import scheduling.Schedulers
import app.setup.AppSetup
import app.startup.StartupGuard
import app.sync.NotificationCanceller
import com.lorretor.app.editor.EditorApplication
import app.theme.ThemeActivityCallbacks
import app.theme.ThemeState
import app.timing.SplitStopwatch
import analytics5.AppAnrStore
import analytics5.DeviceSettingsReporter
import analytics5.ProcessExitScheduler
import analytics5.WebScreenStoreV2
import com.lorretor.crossplatform.common.plugin.PluginModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.DataConsentDialogHelper
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.android.core.performance.AppStartMetrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import offline.NetworkStateObserver
import offline.OfflineTrackerHolder
import okhttp3.OkHttp
import telemetry.trace.ClockedSpan
import telemetry.trace.SpanOpts
import telemetry.trace.Tracer
import telemetry.trace.TracerHolder
import tracing2.ScreenOpenTracker
import java.io.IOException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlin.time.Duration.Companion.nanoseconds
import retrofit2.HttpException

/**
 * Concrete subclasses must be EditorApplication, because init casts this to that type when
 * injecting and the cast throws otherwise.
 */
abstract class EditorApplicationBase :
    Application(),
    HasAndroidInjector {

    /**
     * A new random id each time the process creates this object; it is passed into the component
     * and, in the main process, starts the web screen session.
     */
    val instanceId = UUID.randomUUID().toString()

    class EditorException(e: Throwable) : Throwable(e)

    /**
     * androidInjector() returns this field, so calling it before init has injected throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var analyticsTracker: UserContextManager

    @Inject
    lateinit var appOpenListener: AppOpenListener

    @Inject
    lateinit var analyticsListener: AnalyticsContainer

    /**
     * Its start call runs inside the app.sdks_init span, so that span measures SDK startup.
     */
    @Inject
    lateinit var thirdPartySdkInitializer: AnalyticsDependencies

    @Inject
    lateinit var webViewStartUpInitializer: WebViewStartUpInitializer

    @Inject
    lateinit var nveExportCleanupInitializer: NveExportCleanupInitializer

    @Inject
    lateinit var networkConnectionTracker: OfflineTrackerHolder

    @Inject
    lateinit var connectivityMonitor: ConnectivityMonitor

    @Inject
    lateinit var dayNightThemeListener: ThemeState

    @Inject
    lateinit var schedulers: Schedulers

    /**
     * In the main process, init uses its preferences, objectMapper and store to move a legacy
     * "app_crash" JSON entry into store.
     */
    @Inject
    lateinit var migrateCrashAnalyticsPreferences: AppAnrStore

    @Inject
    lateinit var webScreenStoreV2: WebScreenStoreV2

    @Inject
    lateinit var tracer: Tracer

    @Inject
    lateinit var pushNotificationObserver: PushStateHolder

    @Inject
    lateinit var deviceSettingsReporter: DeviceSettingsReporter

    @Inject
    lateinit var defaultUncaughtExceptionHandlerFactory: CrashReportingHandler.Factory

    @Inject
    lateinit var workManagerHelper: UniqueWorkEnqueuer

    @Inject
    lateinit var offlineNotificationCanceller: NotificationCanceller

    @Inject
    lateinit var multiWindowTracker: WindowedSessionObserver

    @Inject
    lateinit var reportProcessExitScheduler: ProcessExitScheduler

    @Inject
    lateinit var serviceWorkerFileClientConnectorInitializer: ServiceWorkerClientInitializer

    @Inject
    lateinit var remoteFlagsServiceLifeCycleDelegate: RemoteFlagsServiceLifeCycleDelegate

    @Inject
    lateinit var trackingConsentUpdater: TrackingConsentUpdater

    @Inject
    lateinit var deepLinkStateHolder: ForegroundObserver

    /**
     * Its isFirstLaunch result is set as the is_first_launch attribute on the cold_start span.
     */
    @Inject
    lateinit var isFirstLaunchDetector: WebViewFeatureDependencies

    /** The launcher's data consent gate (DataConsentSplashActivity). */
    @Inject
    lateinit var dataConsentDialogHelper: DataConsentDialogHelper

    lateinit var uncaughtExceptionHandler: CrashReportingHandler

    /**
     * onCreate calls init only while isInitialized() returns false.
     */
    val startupGuard = StartupGuard(this)
    /**
     * Starts timing at construction, before attachBaseContext, and the same stopwatch is handed to
     * the component so later splits share this start.
     */
    val sectionTimer = SplitStopwatch().apply { start("timeToInitialWebviewRequest") }

    lateinit var startupTask: DaggerAppComponent.AppComponentImpl

    final override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * On API 28+, WebView needs a distinct data directory in each process. Any process whose name
     * differs from the package name, such as a ":remote" process, gets its process name as the
     * suffix. That suffix must be set before the process uses WebView.
     */
    final override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val appProcessName = getProcessName()
            val defaultProcessName = packageName
            if (defaultProcessName != appProcessName) {
                WebView.setDataDirectorySuffix(appProcessName)
            }
        }
    }

    fun init() {
        val clock = Clock()
        clock.now()
        val processStartUptimeMillis = Process.getStartUptimeMillis()
        // Wall-clock process start is now minus the uptime since the process started. Example:
        // currentTimeMillis 1,000,000, uptimeMillis 50,000 and start uptime 49,200 give 1,000,000
        // − 800 = 999,200 ms, which is 999,200,000,000 ns.
        val appStartTimeNanos = TimeUnit.MILLISECONDS.toNanos(
            System
                .currentTimeMillis() - (SystemClock.uptimeMillis() - processStartUptimeMillis),
        )
        val coldStartTimer = ColdStartTimer(appStartTimeNanos.nanoseconds, clock)

        // Drop the cold start timing when this process was not started in the foreground.
        val activityManager = ContextCompat.getSystemService(this, ActivityManager::class.java)
        val appProcess = activityManager?.runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }
        // The timer is cleared only when this process is found and is not foreground, e.g. started
        // for a service or broadcast; if no matching entry is found, it is kept.
        if (appProcess != null && appProcess.importance != IMPORTANCE_FOREGROUND) {
            coldStartTimer.pending.set(null)
        }
        ProcessChecker.getCurrentProcessName(this)

        Bootstrap.initialize(this)
        sectionTimer.addSplit("launch application")

        val coreModule = CoreModule()
        AppSetup.run()
        val applicationModule = ApplicationModule.create(this)
        // Together with appComponentEndNanos, this brackets component construction and injection,
        // and the app.create_appcomponent span is later built from both values.
        val appComponentStartNanos = clock.now()
        val editorModule = EditorModule()
        val screenshotThread = HandlerThread("EditorScreenshotDetector")
        // The thread must be started before reading its looper, since HandlerThread returns no
        // looper for a thread that is not alive.
        screenshotThread.start()
        startupTask = DaggerAppComponent.AppComponentImpl(
            PluginModule(),
            AppModule(),
            editorModule,
            this,
            screenshotThread.looper,
            sectionTimer,
            applicationModule,
            coreModule,
            applicationScope,
            coldStartTimer,
            instanceId,
        )
        // Fills every @Inject field; each use of those fields below depends on this call.
        startupTask.inject(this as EditorApplication)
        val appComponentEndNanos = clock.now()

        if (environment.isEnabled(FeatureFlags.MainProcessStartup) && ProcessChecker.isMainProcess(this)) {
            // Dispatchers.Main queues the job on the main thread, so it starts after the current
            // main-thread work, including the rest of onCreate.
            applicationScope.launch(Dispatchers.Main, block = MainProcessStartupJob(this, null))
        }
        if (environment.isEnabled(FeatureFlags.ApplicationHooks)) {
            installApplicationHooks(this)
        }

        // The handler is built from Crashlytics and only stored here; onCreate installs a
        // different default handler.
        uncaughtExceptionHandler =
            defaultUncaughtExceptionHandlerFactory.create(FirebaseCrashlytics.getInstance())
        // Crash reporting's log trees: what the app's loggers log from info up reaches Sentry and Crashlytics.
        logger.ErrorLog.plant(SentryFilterTree())
        logger.ErrorLog.plant(CrashlyticsFilterTree(FirebaseCrashlytics.getInstance()))

        workManagerHelper.configuration()

        TracerHolder.install(tracer)
        val screenOpenTracker = ScreenOpenTracker.install(tracer, schedulers)

        // Holds span references written here and read and cleared by the coroutine below, which is
        // why each access locks timeline.
        val timeline = Timeline(tracer, clock)
        val isFirstLaunch = isFirstLaunchDetector.isFirstLaunch()
        ScreenOpenTracker.logger.d("create launch span for application, first launch: $isFirstLaunch")
        // Backdated to the process start, so the cold_start span includes time before any
        // Application code ran.
        val coldStartSpan = screenOpenTracker.startScreenSpan(
            screenName = "cold_start",
            startTimeNanos = appStartTimeNanos,
        )
        coldStartSpan.getUserOperation()?.setAttribute("is_first_launch", isFirstLaunch)

        // Wall time against which the 30-second window in the coroutine below is measured.
        timeline.startMillis = AtomicLong(System.currentTimeMillis())
        val appCreateSpan = ClockedSpan(
            tracer.startSpan(
                "app.create",
                coldStartSpan,
                opts = SpanOpts(startTimeNanos = appStartTimeNanos),
            ),
            clock,
        )
        synchronized(timeline) { timeline.appCreate = appCreateSpan }

        val appComponentSpan = ClockedSpan(
            tracer.startSpan(
                "app.create_appcomponent",
                appCreateSpan,
                opts = SpanOpts(startTimeNanos = appComponentStartNanos),
            ),
            clock,
        )
        synchronized(timeline) { timeline.appComponent = appComponentSpan }
        // Ended with the captured end time; the coroutine below re-reads endTimeNanos from this
        // wrapper when ending the underlying span.
        appComponentSpan.endAt(appComponentEndNanos)

        webViewStartUpInitializer.start()

        if (ProcessChecker.isMainProcess(nveExportCleanupInitializer.context)) {
            nveExportCleanupInitializer.start()
        }
        // The channel that the app's notifications post to.
        app.sync.AlertsNotificationChannel.create(this)

        // Waits for whichever comes first, the first foreground event or a received push, to
        // decide what happens to the startup spans.
        applicationScope.launch {
            val firstOpen = async {
                appOpenListener.events
                    .filter { it is AppOpenListener.AppLifecycleEvent.Foreground }
                    .first()
            }
            val onPushReceived = async {
                pushNotificationObserver.awaitPushReceived()
            }
            select<Unit> {
                firstOpen.onAwait opened@{
                    onPushReceived.cancel()
                    synchronized(timeline) {
                        val startMillis = timeline.startMillis ?: return@opened
                        // Startup spans are only reported when the app was opened within 30 seconds.
                        if (System.currentTimeMillis() - startMillis.get() <= 30_000L) {
                            // A span whose wrapper has no recorded end time is left unended.
                            timeline.appCreate?.let { span -> span.endTimeNanos?.let { span.span.endAt(it) } }
                            timeline.appComponent?.let { span -> span.endTimeNanos?.let { span.span.endAt(it) } }
                            timeline.sdksInit?.let { span -> span.endTimeNanos?.let { span.span.endAt(it) } }
                        }
                    }
                    // References are dropped whether or not the spans were ended, so they are not
                    // ended again.
                    synchronized(timeline) {
                        timeline.appCreate = null
                        timeline.appComponent = null
                        timeline.sdksInit = null
                    }
                }
                // A push first means the process start is not counted as a user launch: span
                // references, the screen tracker and the cold-start timer are all discarded.
                onPushReceived.onAwait {
                    firstOpen.cancel()
                    synchronized(timeline) {
                        timeline.appCreate = null
                        timeline.appComponent = null
                        timeline.sdksInit = null
                    }
                    screenOpenTracker.cancel()
                    coldStartTimer.pending.set(null)
                }
            }
        }

        // Parented to app.create and started with no explicit start time, unlike the spans above.
        val sdksInitSpan = ClockedSpan(
            tracer.startSpan(
                "app.sdks_init",
                timeline.appCreate,
                opts = SpanOpts(),
            ),
            clock,
        )
        synchronized(timeline) { timeline.sdksInit = sdksInitSpan }

        thirdPartySdkInitializer.start(this)

        sdksInitSpan.endAt(null)

        // The coroutine above waits on appOpenListener.events; this registration comes after that
        // coroutine was launched.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenListener)

        registerActivityLifecycleCallbacks(ActivityStartedTracker(analyticsListener))
        registerActivityLifecycleCallbacks(ThemeActivityCallbacks(dayNightThemeListener))

        ProcessLifecycleOwner.get().lifecycle.addObserver(offlineNotificationCanceller)
        ProcessLifecycleOwner.get().lifecycle.addObserver(multiWindowTracker)
        ProcessLifecycleOwner.get().lifecycle.addObserver(serviceWorkerFileClientConnectorInitializer)
        ProcessLifecycleOwner.get().lifecycle.addObserver(remoteFlagsServiceLifeCycleDelegate)
        ProcessLifecycleOwner.get().lifecycle.addObserver(deepLinkStateHolder)
        ProcessLifecycleOwner.get().lifecycle.addObserver(trackingConsentUpdater)

        // Network observers, the web screen session, the crash-data migration and the exit
        // scheduler are set up only in the main process.
        if (ProcessChecker.isMainProcess(this)) {
            val tracker = networkConnectionTracker.tracker
            ProcessLifecycleOwner.get().lifecycle.addObserver(NetworkStateObserver(this, tracker))
            ProcessLifecycleOwner.get().lifecycle.addObserver(tracker)
            ProcessLifecycleOwner.get().lifecycle.addObserver(connectivityMonitor)

            webScreenStoreV2.startSession(instanceId)

            // Copies the three fields from the legacy "app_crash" JSON into store. A parse failure
            // sets all three to null instead, and a missing or blank value copies nothing. In
            // every case the key is removed, so a later launch finds nothing to migrate.
            with(migrateCrashAnalyticsPreferences) {
                if (preferences.contains("app_crash")) {
                    runCatching {
                        val json = preferences.getString("app_crash", "")
                        if (json.isNullOrBlank().not()) {
                            val appCrash =
                                objectMapper.readValue(json, AppAnrStore.AppCrash::class.java)

                            store.openDesignSessionId(appCrash.lastOpenedDesignSessionId)
                            store.navigationCorrelationId(appCrash.lastStartedNavigationCorrelationId)
                            store.screenLocation(appCrash.lastStartedScreenLocation)
                            AppAnrStore.LOG.d("migrated $appCrash")
                        }
                    }.onFailure {
                        store.openDesignSessionId(null)
                        store.navigationCorrelationId(null)
                        store.screenLocation(null)
                    }
                    // commit writes synchronously, so the removal is on disk before init
                    // continues.
                    preferences.edit().remove("app_crash").commit()
                }
            }

            ProcessLifecycleOwner.get().lifecycle.addObserver(reportProcessExitScheduler)
        }

        deviceSettingsReporter.watchLowPowerModeChanges()
        deviceSettingsReporter.watchLowDataModeChanges()

        // Ended last, so app.create covers injection, tracing setup, SDK start and observer
        // registration.
        appCreateSpan.endAt(null)
    }

    final override fun onCreate() {
        // These two Sentry calls bracket the whole of onCreate, including init.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()

        OkHttp.initialize(this)

        // The same list filters both RxJava errors and uncaught thread exceptions.
        val exceptionTypesToBlockFromCrashlytics =
            listOf(
                IOException::class.java,
                HttpException::class.java,
                InterruptedException::class.java,
                UndeliverableException::class.java,
                UnknownHostException::class.java,
                TimeoutException::class.java,
            )

        // RxJava sends errors that have no subscriber to this handler.
        RxJavaPlugins.setErrorHandler(
            CrashReportingHandler.ConsumerAdapter(
                exceptionTypesToBlockFromCrashlytics,
            ),
        )

        // Captured before replacement and passed to the filtering handler, so the previous handler
        // stays reachable from it.
        val existingUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            FilteringUncaughtExceptionHandler(
                exceptionTypesToBlockFromCrashlytics,
                this@EditorApplicationBase,
                existingUncaughtExceptionHandler,
            ),
        )

        if (!startupGuard.isInitialized()) {
            // The split brackets only init, so it is skipped along with init when the guard
            // reports initialization done.
            sectionTimer.start("editorApplicationInit")
            init()
            sectionTimer.stop("editorApplicationInit")
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    companion object {
        val LOG = TagLogTree(EditorApplication::class.java.simpleName)
    }
}
