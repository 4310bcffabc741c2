package app.core

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start schedules the deferred process-exit scan; WorkManager, on enqueuing it, arms its reschedule receiver,
 * which must take the reboot broadcast to schedule the work again (the system's job scheduler drops it on a reboot).
 */
@RunWith(RobolectricTestRunner::class)
class ScheduledWorkRebootTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Test
  fun rebootAfterTheStartsScheduledScanReachesWorkManagersRescheduleReceiver() {
    val app = RuntimeEnvironment.getApplication()
    (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
    val boot = Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName)
    for (i in 0 until 1500) {
      if (app.packageManager.queryBroadcastReceivers(boot, 0).isNotEmpty()) break
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertEquals(listOf("androidx.work.impl.background.systemalarm.RescheduleReceiver"),
        app.packageManager.queryBroadcastReceivers(boot, 0).map { it.activityInfo.name })
  }
}
