/*
 * Builds the component, subscribes to its AnalyticsEvents stream, and has the component's worker
 * factory create ReportProcessExitWorker. The worker's parameters carry two ANRs encoded by
 * `ProcessExits.toData()` as input data. After `doWork` reports success, the test polls for the
 * events and compares their error messages. The null description of the second ANR must stay null.
 */
package analytics5

import analytics.AnalyticsEvents
import android.os.Looper
import androidx.work.ListenableWorker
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
import com.lorretor.crossplatform.analytics.ReportProcessExitWorker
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

/** The exit-report worker that WorkManager makes through the component reports the exits its input carries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportProcessExitWorkerTest {

  private val app = RuntimeEnvironment.getApplication()
  private val component = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
  )

  @Test
  fun anrsOfTheInputAreReportedWithTheirDescriptions() {
    // Thread-safe list, because the subscription callback runs on the tracker's threads.
    val sent = CopyOnWriteArrayList<AnalyticsEvents.EventInfo>()
    (component.analytics as AnalyticsEvents).toObservable().subscribe { sent += it }
    // Timestamps 1000 and 2000 let the events be sorted back into input order.
    val exits = ProcessExits(listOf(ProcessExits.Anr(1_000, "Input dispatching timed out"), ProcessExits.Anr(2_000, null)),
        emptyList())
    // One single-thread executor serves as both the background executor and the task executor. The
    // two updater callbacks return futures that are never completed.
    val executor = Executors.newSingleThreadExecutor()
    val parameters = WorkerParameters(UUID.randomUUID(), exits.toData(), emptyList(), WorkerParameters.RuntimeExtras(),
        0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
    // The worker is looked up by class name. The cast throws if the factory builds another type.
    val worker = component.uniqueWorkEnqueuer.workerFactory
        .createWorker(app, ReportProcessExitWorker::class.java.name, parameters) as ReportProcessExitWorker

    // Success is checked first. Events may still be on their way after `doWork` returns, hence the
    // wait below.
    assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
    val end = System.currentTimeMillis() + 30_000
    // Waits for any two events, of any name, for at most 30 s.
    while (sent.size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
    assertEquals(listOf("Input dispatching timed out", null),
        // The tracker delivers events on its own threads: they are put back in the order of their exits' timestamps.
        sent.filter { it.eventName == "native_application_not_responding" }
            .sortedBy { it.importantProperties["timestamp"] as Double }.map { it.importantProperties["error_message"] })
  }
}
