/*
 * Builds the Dagger component directly on the plain Android application and takes its tracker. It
 * then checks three things: initialize sets the sync time, updateTracking(false) sends no launch
 * event, and updateTracking(true) sends exactly one, even when called twice. Launch events are
 * counted on SettingsSyncRunnable's process-wide list, so counts are taken relative to its size
 * before the tracker ran.
 */
package torderex

import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.settings.AppSettings
import app.settings.SettingsSyncRunnable
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.nanoseconds

/** The component's TordeRex tracker: set up at start, it sends the SDK's launch event once, after consent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TordeRexTrackerTest {
  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun launchEventIsSentOnceTrackingIsConsentedTo() {
    // The SDK's state lives for the process: start from a fresh install's.
    AppSettings.enabled = false
    // -1 is the value the assertion after initialize expects to see replaced.
    AppSettings.lastSyncTime = -1
    val tracker = DaggerAppComponent.AppComponentImpl(
        PluginModule(), AppModule(), EditorModule(), app, Looper.getMainLooper(), SplitStopwatch(),
        ApplicationModule.create(app), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
        ColdStartTimer(0.nanoseconds, Clock()), "launch-1",
    ).tordeRexTracker
    val before = SettingsSyncRunnable.launchEvents.size

    tracker.initialize()
    assertNotEquals(-1L, AppSettings.lastSyncTime) // set up on the main thread
    tracker.updateTracking(false)
    // The fixed 300 ms pauses give any background send time to land, so an unwanted event would
    // show in the count.
    Thread.sleep(300)
    assertEquals(before, SettingsSyncRunnable.launchEvents.size)

    tracker.updateTracking(true)
    val deadline = System.currentTimeMillis() + 30_000
    // Waits up to 30 s for the first event, polling every 10 ms; the second updateTracking(true)
    // must then add nothing.
    while (SettingsSyncRunnable.launchEvents.size == before && System.currentTimeMillis() < deadline) Thread.sleep(10)
    tracker.updateTracking(true)
    Thread.sleep(300)
    // drop(before) keeps only the events added in this test: exactly one, carrying the app's
    // package name.
    assertEquals(listOf(app.packageName), SettingsSyncRunnable.launchEvents.drop(before))
  }
}
