package analytics5

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.ApplicationExitInfo
import android.content.Context
import android.system.OsConstants
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProcessExitCollectorTest {

  private val context = RuntimeEnvironment.getApplication()

  private fun store(name: String) =
      PreferenceDataStoreFactory.create { File(context.filesDir, "$name.preferences_pb") }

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
    am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_ANR, 100, description = "Input dispatching timed out"))
    // where the platform reports no low-memory kills, a SIGKILL stands for one
    if (ActivityManager.isLowMemoryKillReportSupported()) {
      am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_LOW_MEMORY, 200))
    } else {
      am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_SIGNALED, 200, status = OsConstants.SIGKILL))
    }
    am.addApplicationExitInfo(exit(ApplicationExitInfo.REASON_ANR, 300, process = "${context.packageName}:web"))

    val first = collector.collectExitReasons()
    assertEquals(listOf(ProcessExits.Anr(100, "Input dispatching timed out")), first.anrs)
    assertEquals(listOf(ProcessExits.LowMemoryKill(200, "low_memory_kill")), first.lowMemoryKills)

    // the watermark moved past every exit: nothing comes back a second time
    assertEquals(ProcessExits(emptyList(), emptyList()), collector.collectExitReasons())
  }
}
