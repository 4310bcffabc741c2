package app.core

import analytics5.WebScreenStoreV2
import androidx.lifecycle.Lifecycle
import androidx.work.WorkManager
import app.logging.TagLogTree
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.NativeAppCrashedEventProperties
import com.lorretor.crossplatform.analytics.ReducedAnalyticsContext
import com.lorretor.crossplatform.analytics.ReportAppCrashWorker
import app.media4.ErrorReporter
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The application's crash handler: records an uncaught exception with Crashlytics before the
 * process goes down, and queues the app-crash report ([ReportAppCrashWorker], which WorkManager
 * runs on a later launch) with the screen of the crash's time. [FilteringUncaughtExceptionHandler]
 * hands it only the exceptions that are not filtered out. Written from EditorApplicationBase's
 * calls (not in the tree).
 */
class CrashReportingHandler(
    val crashlytics: FirebaseCrashlytics,
    private val analyticsContext: ReducedAnalyticsContext,
    private val screenStore: WebScreenStoreV2,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        crashlytics.recordException(throwable)
        // As the WebView crash report: the request is persisted (waited for at most a second)
        // before the process ends; a failure is only logged.
        runCatching {
            val request = ReportAppCrashWorker.createRequest(crashedEvent(throwable))
            WorkManager.getInstance(analyticsContext.workManager.context).enqueue(request).result.get(1, TimeUnit.SECONDS)
        }.onFailure { LOG.logError(it, "Failed to persist app crash report") }
    }

    private fun crashedEvent(throwable: Throwable): NativeAppCrashedEventProperties {
        val timestamp = analyticsContext.clock.currentTimeMillis()
        // The read runs apart from the wait: a read that the store's dispatcher has not started yet (its threads busy,
        // or crashed like this one) ends the wait at 500 ms rather than holding it until the read's cancellation runs.
        @OptIn(DelicateCoroutinesApi::class)
        fun screenValue(store: androidx.datastore.core.DataStore<com.lorretor.editor.crossplatform.proto.ScreenStoreData>) =
            runBlocking { withTimeoutOrNull(500) { GlobalScope.async { screenStore.getValueAt(timestamp, store) }.await() } }
        return NativeAppCrashedEventProperties(
            inForeground = analyticsContext.processLifecycle.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED),
            // WorkManager's input holds at most 10 KB; the length kept is chosen here.
            crashDetails = throwable.stackTraceToString().take(4_000),
            timestamp = timestamp.toDouble(),
            location = screenValue(screenStore.locationStore),
            navigationCorrelationId = screenValue(screenStore.navigationCorrelationIdStore),
            designSessionId = screenValue(screenStore.designSessionIdStore),
            appLaunchId = analyticsContext.appLaunchId,
        )
    }

    /** Built after injection, with the Crashlytics instance the application passes. */
    class Factory(private val analyticsContext: ReducedAnalyticsContext, private val screenStore: WebScreenStoreV2) {
        fun create(crashlytics: FirebaseCrashlytics): CrashReportingHandler =
            CrashReportingHandler(crashlytics, analyticsContext, screenStore)
    }

    /**
     * RxJava's global error handler (its body is case 3 of the R8-merged `PluginRxFunction`). A subscriber's missing
     * error handler ([OnErrorNotImplementedException]) and a plain [RuntimeException] wrapper are unwrapped; an error of
     * one of the filtered types (or a subclass) is dropped, any other is logged through [ErrorReporter]. Nothing is
     * rethrown, so an unhandled Rx error never ends the app.
     */
    class ConsumerAdapter(private val blockedTypes: List<Class<out Throwable>>) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            var error = throwable
            var cause = error.cause
            if (error is OnErrorNotImplementedException && cause != null) {
                error = cause
                cause = error.cause
            }
            if (error.javaClass == RuntimeException::class.java && cause != null) {
                if (!error.message.isNullOrEmpty()) LOG.e("unwrapped RuntimeException: %s", error.message)
                error = cause
            }
            if (!isBlocked(blockedTypes, error)) {
                LOG.d("rx error: %s", error)
                ErrorReporter.logException(error)
            }
        }
    }

    companion object {
        private val LOG = TagLogTree(CrashReportingHandler::class.java.simpleName)

        /** True when [throwable] is one of [blockedTypes] (or a subclass). */
        fun isBlocked(blockedTypes: List<Class<out Throwable>>, throwable: Throwable): Boolean =
            blockedTypes.any { it.isInstance(throwable) }
    }
}
