package app.core

import android.os.Looper
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * As the app starts, Firebase Sessions binds its lifecycle service, which tracks the app's sessions for the crash
 * reports: the system binds only a service that the manifest declares.
 */
@RunWith(RobolectricTestRunner::class)
class SessionServiceBindTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Test
  fun serviceThatSessionsBindsAtStartIsDeclared() {
    val app = RuntimeEnvironment.getApplication()
    // FirebaseApp is process-wide and outlives the applications of this sandbox's earlier tests: start it for this one,
    // as the manifest's FirebaseInitProvider does in a new process.
    FirebaseApp.clearInstancesForTest()
    FirebaseApp.initializeApp(app)
    for (i in 0 until 1500) {
      if (shadowOf(app).boundServiceConnections.any { it.javaClass.name.startsWith("com.google.firebase.sessions.") }) break
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertTrue(shadowOf(app).boundServiceConnections.any { it.javaClass.name.startsWith("com.google.firebase.sessions.") })
    for (bind in shadowOf(app).allStartedServices) {
      assertNotNull("$bind names no declared service", app.packageManager.resolveService(bind, 0))
    }
  }
}
