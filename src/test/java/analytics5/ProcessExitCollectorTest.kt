/*
 * Feeds fake ApplicationExitInfo records into the shadow ActivityManager and checks which ones
 * ProcessExitCollector returns as ANRs and low-memory kills. The collector keeps a timestamp
 * watermark in a Preferences DataStore, which MigrateProcessExitTimestamps can seed from an older
 * DataStore and from shared preferences. The tests cover exits from other processes, a second
 * collection after the first, two legacy sources that set the watermark, and a store file that
 * cannot be read. With a watermark of 250, the ANR at 100 is left out and the one at 300 is
 * returned.
 */
package analytics5

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.ApplicationExitInfo
import android.content.Context
import android.system.OsConstants
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlinx.coroutines.runBlocking
import android.os.Looper
import app.bindings.ApplicationModule
import app.injection.AppModule
import app.injection.DaggerAppComponent
import app.injection.EditorModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.time.Clock
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder
import kotlinx.coroutines.Job

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProcessExitCollectorTest {

  private val context = RuntimeEnvironment.getApplication()

  /**
   * Each name gets its own preferences file under filesDir.
   */
  private fun store(name: String) =
      PreferenceDataStoreFactory.create { File(context.filesDir, "$name.preferences_pb") }

  /**
   * Defaults describe a foreground exit of the app's main process with status 0.
   */
  private fun exit(reason: Int, timestamp: Long, process: String = context.packageName,
                   description: String? = null, status: Int = 0): ApplicationExitInfo {
    return ApplicationExitInfoBuilder.newBuilder()
        .setReason(reason)
        .setStatus(status)
        .setTimestamp(timestamp)
        .setProcessName(process)
        .setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        .setDescription(description)
        .build()
  }

  @Test
  fun eachExitOfTheMainProcessIsCollectedOnce() = runBlocking {
    val dataStore = store("exits")
    val collector = ProcessExitCollector(context, dataStore, MigrateProcessExitTimestamps(
        dataStore, store("legacy"), context.getSharedPreferences("anr", Context.MODE_PRIVATE)))
    val am = shadowOf(context.getSystemService(ActivityManager::class.java)!!)
    // Main-process ANR at 100 with a description, expected back unchanged.
    am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_ANR, 100, description = "Input dispatching timed out"))
    // where the platform reports no low-memory kills, a SIGKILL stands for one
    if (ActivityManager.isLowMemoryKillReportSupported()) {
      // Either branch must come back as the same `LowMemoryKill(200, "low_memory_kill")`.
      am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_LOW_MEMORY, 200))
    } else {
      am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_SIGNALED, 200, status = OsConstants.SIGKILL))
    }
    // ANR of the ":web" process at 300, which must not appear among the ANRs.
    am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_ANR, 300, process = "${context.packageName}:web"))

    // The first call returns the exits at 100 and 200.
    val first = collector.collectExitReasons()
    assertEquals(listOf(ProcessExits.Anr(100, "Input dispatching timed out")), first.anrs)
    assertEquals(listOf(ProcessExits.LowMemoryKill(200, "low_memory_kill")), first.lowMemoryKills)

    // the watermark moved past every exit: nothing comes back a second time
    assertEquals(ProcessExits(emptyList(), emptyList()), collector.collectExitReasons())
  }

  /**
   * Uses the full graph's collector, so it reads the same store and legacy files the tests below
   * write beforehand.
   */
  private fun componentCollector() = DaggerAppComponent.AppComponentImpl(
      PluginModule(), AppModule(), EditorModule(), context, Looper.getMainLooper(), SplitStopwatch(),
      ApplicationModule.create(context), CoreModule(), CoroutineScope(SupervisorJob() + Dispatchers.Default),
      ColdStartTimer(0.nanoseconds, Clock()), "launch-1").processExitCollector

  /**
   * Two main-process ANRs, at 100 and 300, on either side of the legacy timestamp 250.
   */
  private fun collectAnrsAfterLegacyChecks(): List<ProcessExits.Anr> = runBlocking {
    val am = shadowOf(context.getSystemService(ActivityManager::class.java)!!)
    am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_ANR, 100, description = "before"))
    am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_ANR, 300, description = "after"))
    componentCollector().collectExitReasons().anrs
  }

  /** Exits before an earlier version's last checks (its ANR and its low-memory kill store) are not reported again. */
  @Test
  fun exitsBeforeTheLegacyChecksAreNotReportedAgain() {
    // A legacy timestamp of 250 in CrashAnalyticsPreferences leaves only the ANR at 300.
    context.getSharedPreferences("CrashAnalyticsPreferences", Context.MODE_PRIVATE).edit().putLong("timestamp", 250).commit()
    assertEquals(listOf(ProcessExits.Anr(300, "after")), collectAnrsAfterLegacyChecks())
  }

  @Test
  fun exitsBeforeTheLegacyLowMemoryCheckAreNotReportedAgain() {
    runBlocking {
      // The DataStore gets its own job, so it can be cancelled once the write is done. DataStore
      // allows only one active instance per file in a process, and the component opens this same
      // file next.
      val job = Job()
      PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) {
        context.preferencesDataStoreFile("report_low_memory")
      }.edit { it[longPreferencesKey("lastChecked")] = 250L }
      job.cancelAndJoin()
    }
    assertEquals(listOf(ProcessExits.Anr(300, "after")), collectAnrsAfterLegacyChecks())
  }

  @Test
  fun aDamagedExitStoreStartsAgainEmpty() {
    // Writes a store file that cannot be read. With no watermark left, both ANRs come back, sorted
    // because their order is not fixed.
    File(context.filesDir, "datastore/process_exit.preferences_pb").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(0x0a, 0x7f))
    assertEquals(listOf(ProcessExits.Anr(100, "before"), ProcessExits.Anr(300, "after")),
        collectAnrsAfterLegacyChecks().sortedBy { it.timestamp })
  }
}
