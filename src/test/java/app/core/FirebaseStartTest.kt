package app.core

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The manifest starts FirebaseApp and lists the registrars, so the crash handler the application builds gets its Crashlytics. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirebaseStartTest {

  @Test
  fun crashlyticsIsAvailableAtStart() {
    assertTrue(FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isNotEmpty())
    val crashlytics = FirebaseCrashlytics.getInstance()
    assertNotNull(crashlytics)
    crashlytics.log("application started")
  }
}
