/*
 * Builds DeviceHeadersBuilder over a real HardwarePerfCollector whose refresh condition reads a
 * settable clock, while the shadow ActivityManager reports chosen memory totals. X-Hardware-Perf
 * carries JSON that perf() decodes. The tests check its fields, the viewport from the 360x640 dp
 * qualifiers, the custom header, and the refresh interval.
 */
package app.device

import accessibility.AccessibilityHelper
import android.app.ActivityManager
import android.content.Context
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import app.clock.Clock
import app.devicemonitor.DeviceTierUtil
import app.flags2.PreferencesTimestampStore
import app.network.CustomHeadersProvider
import app.update.TimeUpdateCondition
import com.fasterxml.jackson.databind.ObjectMapper
import com.lorretor.devicemonitor.HardwarePerfCollector
import dispatchers.DispatchersProviderImpl
import id.EventBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w360dp-h640dp")
class DeviceHeadersBuilderTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Milliseconds; every clock method derives from it (nanoTime is now × 1_000_000), so advancing
   * now moves all three readings together.
   */
  private var now = 100_000L
  private val clock = object : Clock {
    override fun nanoTime() = now * 1_000_000
    override fun currentTimeMillis() = now
    override fun elapsedRealtime() = now
  }
  private val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

  /**
   * Available memory is a quarter of the total: 8 GiB total gives 2 GiB, the F value checked
   * below.
   */
  private fun memory(total: Long) = shadowOf(activityManager).setMemoryInfo(
      ActivityManager.MemoryInfo().apply { totalMem = total; availMem = total / 4 })

  /**
   * Lazy, so each test sets the memory before the collector first reads it; readings refresh on a
   * 60_000 ms interval kept in a preferences timestamp store.
   */
  private val builder by lazy {
    val prefs = app.getSharedPreferences("device_perf", Context.MODE_PRIVATE)
    val collector = HardwarePerfCollector(
        DeviceTierUtil(app, app.cacheDir, DispatchersProviderImpl()),
        TimeUpdateCondition(PreferencesTimestampStore(prefs), 60_000L, clock))
    val custom = object : CustomHeadersProvider {
      override fun headers() = mapOf("X-Custom" to "1")
    }
    DeviceHeadersBuilder(collector, AccessibilityHelper(app), custom, ObjectMapper(), EventBuffer())
  }

  /**
   * The header value is unpadded Base64 of a JSON object.
   */
  private fun Map<String, String>.perf() =
      ObjectMapper().readTree(String(Base64.decode(getValue("X-Hardware-Perf"), Base64.NO_PADDING)))

  @Test
  fun headersCarryTheHardwareStatesViewportAndCustomHeaders() {
    memory(8L shl 30)
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
    val headers = builder.buildHeaders(activity)

    assertEquals(8.0, headers.perf()["E"].asDouble(), 0.0) // binary gigabytes
    assertEquals(2.0, headers.perf()["F"].asDouble(), 0.0)
    assertEquals(Runtime.getRuntime().availableProcessors(), headers.perf()["A"].asInt())
    assertEquals("360", headers["X-Device-Viewport-Width"])
    assertEquals("640", headers["X-Device-Viewport-Height"])
    assertEquals("false", headers["X-Device-Low-Power-Mode"])
    assertEquals("1", headers["X-Custom"])
  }

  @Test
  fun theHardwareReadingIsRefreshedOnlyOnceItsIntervalHasPassed() {
    memory(8L shl 30)
    builder.buildHeaders(null)
    memory(4L shl 30)
    // 59_999 ms after the first read is just under the 60_000 ms interval, so the 8 GiB reading is
    // still served.
    now += 59_999L
    val cached = builder.buildHeaders(null)
    assertEquals(8.0, cached.perf()["E"].asDouble(), 0.0)
    assertFalse(cached.containsKey("X-Device-Viewport-Width")) // no activity, no viewport
    // One more millisecond reaches 60_000, so the collector reads again and sees 4 GiB.
    now += 1L
    assertEquals(4.0, builder.buildHeaders(null).perf()["E"].asDouble(), 0.0)
  }
}
