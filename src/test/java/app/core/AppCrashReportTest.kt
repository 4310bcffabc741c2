package app.core

import analytics.AnalyticsEvents
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lorretor.app.editor.EditorApplication
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An uncaught exception of the manifest's application is queued as an app-crash report that WorkManager sends. */
@RunWith(RobolectricTestRunner::class)
class AppCrashReportTest {

  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  @Test
  fun uncaughtExceptionIsReportedWithTheScreenOfItsTime() {
    val app = RuntimeEnvironment.getApplication() as EditorApplication
    val component = app.startupTask
    // a WorkManager of this test's application (WorkManager keeps the process's first one otherwise)
    val configuration = Configuration.Builder().setWorkerFactory(component.uniqueWorkEnqueuer.workerFactory).build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
    val crashes = Collections.synchronizedList(mutableListOf<AnalyticsEvents.EventInfo>())
    (component.analytics as AnalyticsEvents).toObservable()
        .filter { it.eventName == "native_app_crashed" }.subscribe { crashes += it }
    val screens = component.webScreenStoreV2
    screens.saveValue("editor", screens.locationStore)
    while (runBlocking { screens.getValueAt(System.currentTimeMillis(), screens.locationStore) } != "editor") Thread.sleep(10)

    app.uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))

    val end = System.currentTimeMillis() + 30_000
    while (crashes.isEmpty() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    val report = crashes.single().importantProperties
    assertEquals(listOf("editor", component.webViewCrashAnalytics.appLaunchId), listOf(report["location"], report["app_launch_id"]))
    assertTrue((report["crash_details"] as String).contains("IllegalStateException: boom"))
  }

  @Test
  fun crashReportDoesNotWaitForTheScreenStoresWhileTheAppsThreadsAreBusy() {
    val app = RuntimeEnvironment.getApplication() as EditorApplication
    // every thread of the application scope's dispatcher (Dispatchers.Default: a crash on one of them, the screen
    // stores' reads on the others) is taken: as many as its pool holds (the run sets it; else one a core, two at least)
    val threads = System.getProperty("kotlinx.coroutines.scheduler.core.pool.size")?.toInt()
        ?: maxOf(2, Runtime.getRuntime().availableProcessors())
    val started = CountDownLatch(threads)
    val busy = CountDownLatch(1)
    repeat(threads) { app.applicationScope.launch { started.countDown(); busy.await() } }
    try {
      assertTrue(started.await(30, TimeUnit.SECONDS))
      val handling = thread { app.uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), IllegalStateException("boom")) }
      handling.join(30_000)
      val stillWaiting = handling.isAlive
      busy.countDown()
      handling.join()
      assertFalse("the crash handler waited for the screen stores past its 500 ms reads", stillWaiting)
    } finally {
      // the dispatcher is the process's: a test that ends keeps none of its threads
      busy.countDown()
    }
  }
}
