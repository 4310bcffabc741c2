package com.lorretor.app.editor

import android.os.Looper
import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.core.releaseTestWorkManager
import app.event.OpenTracker
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext
import com.lorretor.common.feature.base.NotSupportedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The manifest's application starts under Robolectric: onCreate runs init, and its component injects Activities. */
@RunWith(RobolectricTestRunner::class)
class EditorApplicationTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Test
  fun applicationStartsAndInjectsActivities() {
    val app = RuntimeEnvironment.getApplication() as EditorApplication
    assertSame(app.startupTask.dataConsentDialogHelper, app.dataConsentDialogHelper)
    val activity = Robolectric.buildActivity(NotSupportedActivity::class.java).create().get()
    assertSame(app.startupTask.apiConfig, activity.configProvider)
    // the SDKs that start on the idle main thread have started (Douyin holds the app's client key)
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(DouYinSdkContext.inst().clientKey)
    assertTrue(OpenTracker.tracker.started) // and its event tracker with the upload worker
  }

  @Test
  fun brazeInAppMessagesShowOnTheResumedScreen() { // Braze's lifecycle listener, registered as Braze starts
    val controller = Robolectric.buildActivity(NotSupportedActivity::class.java).setup()
    val manager = BrazeInAppMessageManager.getInstance()
    assertSame(controller.get(), manager.activity)
    manager.addInAppMessage(InAppMessageSlideup().apply { message = "New templates" })
    // Braze prepares the message in the background, then adds its view to the screen on the main thread
    val shown = ArrayList<View>()
    repeat(300) {
      if (shown.isEmpty()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().window.decorView.findViewsWithText(shown, "New templates", View.FIND_VIEWS_WITH_TEXT)
      }
    }
    assertEquals(1, shown.size)
    manager.hideCurrentlyDisplayingInAppMessage(false)
  }

  @Test
  fun startMakesTheChannelThatTheAppsNotificationsPostTo() {
    val app = RuntimeEnvironment.getApplication() as EditorApplication
    val channel = NotificationManagerCompat.from(app).getNotificationChannel("com_lorretor_editor_canva_alerts_channel")
    assertEquals("Alerts", channel!!.name)
  }
}
