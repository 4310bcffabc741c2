package com.lorretor.crossplatform.analytics

import analytics.AnalyticsEvents
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkRequest
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.NativeAppCrashedEventProperties
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileWebviewCrashedEventProperties
import com.lorretor.crossplatform.common.plugin.PluginModule
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app-crash and WebView-crash workers that WorkManager makes through the component send the crash their request carries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashReportWorkersTest {

  private val app = RuntimeEnvironment.getApplication()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
  )

  private fun runWorker(request: WorkRequest): ListenableWorker.Result {
    val executor = Executors.newSingleThreadExecutor()
    val parameters = WorkerParameters(UUID.randomUUID(), request.workSpec.input, emptyList(), WorkerParameters.RuntimeExtras(),
        0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
    val worker = component.uniqueWorkEnqueuer.workerFactory
        .createWorker(app, request.workSpec.workerClassName, parameters) as androidx.work.CoroutineWorker
    return runBlocking { worker.doWork() }
  }

  @Test
  fun crashesQueuedAsWorkAreSent() {
    val sent = CopyOnWriteArrayList<AnalyticsEvents.EventInfo>()
    (component.analytics as AnalyticsEvents).toObservable().subscribe { sent += it }

    assertEquals(ListenableWorker.Result.success(), runWorker(ReportAppCrashWorker.createRequest(
        NativeAppCrashedEventProperties(inForeground = true, crashDetails = "boom", timestamp = 5_000.0))))
    assertEquals(ListenableWorker.Result.success(), runWorker(ReportWebViewCrashWorker.WorkRequestFactory.buildRequest(
        MobileWebviewCrashedEventProperties(location = "editor", processCrash = true, timestamp = 6_000.0), null)))

    val end = System.currentTimeMillis() + 5000
    while (sent.size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
    val byName = sent.associateBy { it.eventName }
    assertEquals("boom", byName.getValue("native_app_crashed").importantProperties["crash_details"])
    assertEquals("editor", byName.getValue("mobile_webview_crashed").importantProperties["location"])
  }
}
