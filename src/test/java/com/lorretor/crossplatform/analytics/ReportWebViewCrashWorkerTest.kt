/*
 * Checks that ReportWebViewCrashWorker, given the input of the request its WorkRequestFactory
 * builds, sends exactly one crash event. That event carries the crash properties, the recent user
 * operations read from a DataStore, and the stack string as buildContext extra data. The worker is
 * assembled by hand: WorkerParameters carry only the request's input, and a recording tracker
 * stands in the sending path. doWork is called directly, so no WorkManager instance or scheduling
 * is involved.
 */
package com.lorretor.crossplatform.analytics

import analytics5.RecentUserOperations
import analytics5.UserOperationsSerializer
import androidx.datastore.core.DataStoreFactory
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.time.Clock
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto.MobileWebviewCrashedEventProperties
import com.lorretor.editor.crossplatform.proto.UserOperation
import events.EventProperties
import events.EventTracker
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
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

/** A WebView crash queued as work is sent, once the work runs, with the user operations just before it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportWebViewCrashWorkerTest {

  private val context = RuntimeEnvironment.getApplication()
  /**
   * A SupervisorJob on the IO dispatcher backs both the DataStore and RecentUserOperations; a
   * failing child does not cancel the others.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  @Test
  fun queuedCrashIsSentWithTheOperationsBeforeIt() = runBlocking {
    // A file-backed DataStore in the app's files directory, filled with one operation before the
    // worker reads it.
    val operations = DataStoreFactory.create(UserOperationsSerializer, scope = scope) { File(context.filesDir, "webview_ops.pb") }
    operations.updateData {
      // Timestamp 9,500 lies 500 before the crash timestamp 10,000 used below, and the test
      // expects this operation to be attached to the crash.
      it.toBuilder().addUserOperations(UserOperation.newBuilder().setName("open_design").setTimestamp(9_500.0)).build()
    }
    val sent = mutableListOf<Pair<EventProperties, Map<String, Any>?>>()
    val tracker = object : EventTracker {
      override fun sendEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean,
                             map: Map<String, Any>?) {
        sent += eventProperties to map
      }
    }

    // The request's input holds the event properties and the stack "home>editor", which later
    // comes back as buildContext extra data.
    val request = ReportWebViewCrashWorker.WorkRequestFactory.buildRequest(
        MobileWebviewCrashedEventProperties(location = "editor", processCrash = true, timestamp = 10_000.0), "home>editor")
    val executor = Executors.newSingleThreadExecutor()
    // Only the input data is used. Both updaters throw, so any progress or foreground report from
    // the worker fails the test.
    val params = WorkerParameters(UUID.randomUUID(), request.workSpec.input, emptyList(), WorkerParameters.RuntimeExtras(),
        0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> error("unused") }, ForegroundUpdater { _, _, _ -> error("unused") })
    // The worker gets the recording tracker and a RecentUserOperations that reads the DataStore
    // written above.
    val worker = ReportWebViewCrashWorker(context, params, tracker, RecentUserOperations(Clock(), 1_000, operations, 60_000, scope))

    // doWork runs on the test thread, so the event is recorded by the time it returns.
    assertEquals(ListenableWorker.Result.success(), worker.doWork())
    // single() fails when no event or more than one event was sent.
    val (event, extra) = sent.single()
    event as MobileWebviewCrashedEventProperties
    assertEquals("editor", event.location)
    assertEquals(true, event.processCrash)
    // The operation comes back as the analytics proto type with its name and timestamp; the third
    // field is null because only those two were set.
    assertEquals(listOf(CrossplatformEventAnalyticsProto.UserOperation("open_design", 9_500.0, null)), event.userOperations)
    assertEquals(mapOf("buildContext" to mapOf("stack" to "home>editor")), extra)
  }
}
