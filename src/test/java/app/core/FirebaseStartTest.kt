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

/**
 * FirebaseApp starts from the google-services resources and finds the registrars the manifest lists, so the crash
 * handler the application builds gets its Crashlytics. (Robolectric does not run the manifest's FirebaseInitProvider.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirebaseStartTest {

  @Test
  fun crashlyticsIsAvailableAtStart() {
    val context = RuntimeEnvironment.getApplication()
    if (FirebaseApp.getApps(context).isEmpty()) assertNotNull(FirebaseApp.initializeApp(context))
    assertTrue(FirebaseApp.getApps(context).isNotEmpty())
    val crashlytics = FirebaseCrashlytics.getInstance()
    assertNotNull(crashlytics)
    crashlytics.log("application started")
  }
}
