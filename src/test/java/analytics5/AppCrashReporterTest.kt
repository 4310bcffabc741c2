/*
 * Writes a screen history through WebScreenStoreV2 with a clock the test moves by hand, stores two
 * user operations, then hands AppCrashReporter one ANR at 1500 ms and checks the single event it
 * sends. The history gets entries editor at 1000, settings at 1200 and home at 5000. The latest
 * entry at or before 1500 is therefore settings, the location the report must carry. Each save
 * lands in the background, so the test polls until an entry is readable or the entry count grows
 * before moving the clock again.
 */
package analytics5

import androidx.datastore.core.DataStoreFactory
import app.time.Clock
import com.lorretor.analytics.protos.events.mobile.CrossplatformEventAnalyticsProto
import com.lorretor.analytics.protos.events.mobile.PerformanceEventAnalyticsProto.NativeApplicationNotRespondingEventProperties
import com.lorretor.editor.crossplatform.proto.UserOperation
import events.EventProperties
import events.EventTracker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An ANR found at start is reported with the screen shown at its time and the user operations just before it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppCrashReporterTest {

  private val context = RuntimeEnvironment.getApplication()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  /**
   * Mutable time read by the clock below. It is advanced only after the previous write has landed,
   * so no write can see a later time.
   */
  private var nowMillis = 1_000L
  private val clock = object : Clock() {
    override fun currentTimeMillis() = nowMillis
  }

  @Test
  fun anrCarriesTheScreenAndOperationsOfItsTime() = runBlocking { withTimeout(20_000) {
    // Each store is a proto DataStore in its own file under filesDir, all sharing one IO scope.
    fun store(name: String) = DataStoreFactory.create(ScreenStoreDataSerializer, scope = scope) {
      File(context.filesDir, "$name.pb")
    }
    val screens = WebScreenStoreV2(store("loc"), store("nav"), store("design"), store("launch"), scope, clock, 7)
    screens.saveValue("editor", screens.locationStore)
    screens.startSession("launch-1")
    // Waits until both the location and the launch id of this session are readable at time 1000.
    while (screens.getValueAt(1_000, screens.locationStore) == null) delay(10)
    while (screens.getValueAt(1_000, screens.appLaunchIdStore) == null) delay(10)
    nowMillis = 1_200
    screens.saveValue("settings", screens.locationStore)
    while (screens.locationStore.data.first().screenStoreEntriesCount < 2) delay(10)
    nowMillis = 5_000
    screens.saveValue("home", screens.locationStore)
    while (screens.locationStore.data.first().screenStoreEntriesCount < 3) delay(10)

    val operations = DataStoreFactory.create(UserOperationsSerializer, scope = scope) { File(context.filesDir, "ops.pb") }
    // tap_export at 1400 is expected in the report. too_old, at 100 and without a type, must not
    // appear.
    operations.updateData { ops ->
      ops.toBuilder()
        .addUserOperations(UserOperation.newBuilder().setName("tap_export").setTimestamp(1_400.0).setType("click"))
        .addUserOperations(UserOperation.newBuilder().setName("too_old").setTimestamp(100.0))
        .build()
    }
    // Confirms both operations are stored before the reporter reads them.
    assertEquals(2, operations.data.first().userOperationsCount)

    val sent = mutableListOf<EventProperties>()
    // Collects every sent event and ignores the delivery flags.
    val tracker = object : EventTracker {
      override fun sendEvent(eventProperties: EventProperties, isBackendRequired: Boolean, isAnonymous: Boolean,
                             map: Map<String, Any>?) {
        sent += eventProperties
      }
    }
    val reporter = AppCrashReporter(tracker, screens, RecentUserOperations(clock, 1_000, operations, 60_000, scope))

    // One ANR and no low-memory kills, so exactly one event is expected.
    reporter.reportProcessExits(ProcessExits(listOf(ProcessExits.Anr(1_500, "Input dispatching timed out")), emptyList()))

    // `single` fails on zero or several events, and the cast fails if the event is of another
    // type.
    val anr = sent.single() as NativeApplicationNotRespondingEventProperties
    assertEquals("settings", anr.location)
    assertEquals("launch-1", anr.appLaunchId)
    assertEquals("Input dispatching timed out", anr.errorMessage)
    assertEquals(listOf(CrossplatformEventAnalyticsProto.UserOperation("tap_export", 1_400.0, "click")), anr.userOperations)
  } }
}
