package app.core

import android.Manifest
import android.app.job.JobScheduler
import android.os.Looper
import com.lorretor.app.editor.EditorApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A crash's report is queued as the process ends: WorkManager also hands it to the system's job scheduler, which runs
 * it through WorkManager's job service once the process is gone, so the manifest declares that service as the system
 * requires (guarded by BIND_JOB_SERVICE).
 */
@RunWith(RobolectricTestRunner::class)
class CrashReportJobTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Test
  fun crashReportIsScheduledOnTheDeclaredJobService() {
    val app = RuntimeEnvironment.getApplication() as EditorApplication
    app.uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
    val scheduler = app.getSystemService(JobScheduler::class.java)!!
    for (i in 0 until 1500) {
      if (scheduler.allPendingJobs.isNotEmpty()) break
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    val job = scheduler.allPendingJobs.first()
    assertEquals(Manifest.permission.BIND_JOB_SERVICE, app.packageManager.getServiceInfo(job.service, 0).permission)
  }
}
