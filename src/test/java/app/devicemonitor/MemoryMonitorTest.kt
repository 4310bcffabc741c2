/*
 * Runs MemoryMonitor under Robolectric with a shadowed ActivityManager whose memory info is set by
 * hand. The first test checks the percentage comparison in isLowMemory and how onTrimMemory
 * reaches memoryCallback depending on trim level and on stopMonitoring. The second starts the
 * polling loop on a real background dispatcher and waits for its single callback.
 */
package app.devicemonitor

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import dispatchers.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MemoryMonitorTest {

  private val app = RuntimeEnvironment.getApplication()
  /**
   * Unconfined for both io and main, so work dispatched through them starts at once on the calling
   * thread.
   */
  private val dispatchers = object : DispatchersProvider {
    override fun io() = Dispatchers.Unconfined
    override fun main() = Dispatchers.Unconfined
  }

  @Test
  fun lowMemoryFollowsTheThresholdShareAndTrimLevel() {
    val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 250; threshold = 200; lowMemory = false })
    val monitor = MemoryMonitor(app, DeviceTierUtil(app, app.filesDir, dispatchers), dispatchers, CoroutineScope(Dispatchers.Unconfined))

    // 250 available: low below 150 % of 200 (300), not below 100 % (200)
    assertTrue(monitor.isLowMemory(150))
    assertFalse(monitor.isLowMemory(100))

    var calls = 0
    monitor.memoryCallback = { calls++ }
    monitor.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
    monitor.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
    monitor.stopMonitoring()
    monitor.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    // Exactly one of the three calls reaches memoryCallback; they differ in trim level and in
    // whether monitoring was already stopped.
    assertEquals(1, calls)
  }

  @Test
  fun aStartedMonitorsPollCallsBackOnceMemoryRunsLow() {
    val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 250; threshold = 200; lowMemory = false })
    // Dispatchers.Default runs the poll on another thread, so the count is an AtomicInteger and
    // the test has to wait for it.
    val monitor = MemoryMonitor(app, DeviceTierUtil(app, app.filesDir, dispatchers), dispatchers, CoroutineScope(Dispatchers.Default))

    val calls = java.util.concurrent.atomic.AtomicInteger()
    monitor.startMonitoring(150) { calls.incrementAndGet() }
    val started = System.nanoTime()
    // Checks every 20 ms, for at most 30 s (30_000_000_000 ns), until the first callback arrives.
    while (calls.get() == 0 && System.nanoTime() - started < 30_000_000_000L) Thread.sleep(20)
    assertEquals(1, calls.get())
    // MemoryPollingCoroutine stops after the first low reading: one call per start
    Thread.sleep(1_200)
    // The 1.2 s pause leaves room for a second call, and the count must still be one.
    assertEquals(1, calls.get())
    monitor.stopMonitoring()
  }
}
