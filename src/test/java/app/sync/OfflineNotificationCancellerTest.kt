/*
 * Posts a notification, creates the manifest's startup provider by hand, then launches the
 * launcher activity and expects the notification to be gone. The provider has to be set up before
 * the activity is built, because the provider is what starts the process lifecycle that the
 * cancelling reacts to.
 */
package app.sync

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.startup.InitializationProvider
import app.core.releaseTestWorkManager
import com.lorretor.app.editor.splash.DataConsentSplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The manifest's startup provider starts the process lifecycle: opening the launcher clears the offline-sync notification. */
@RunWith(RobolectricTestRunner::class)
class OfflineNotificationCancellerTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Test
  fun openingTheLauncherCancelsTheOfflineSyncNotification() {
    val app = RuntimeEnvironment.getApplication()
    val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // One notification is posted first, so the zero count afterwards shows a cancel rather than
    // nothing ever having been posted.
    notifications.notify(718, Notification.Builder(app, "com_lorretor_editor_canva_alerts_channel").build())
    assertEquals(1, shadowOf(notifications).allNotifications.size)
    // Android creates the manifest's providers as the process starts; Robolectric leaves that to the test.
    Robolectric.setupContentProvider(InitializationProvider::class.java)

    val controller = Robolectric.buildActivity(
      DataConsentSplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    assertEquals(0, shadowOf(notifications).allNotifications.size)
    // Takes the activity through its teardown so nothing it started stays alive into later tests
    // in the same process.
    controller.pause().stop().destroy()
  }
}
