package com.lorretor.app.editor

import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import app.core.releaseTestWorkManager
import app.event.OpenTracker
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
  fun startMakesTheChannelThatTheAppsNotificationsPostTo() {
    val app = RuntimeEnvironment.getApplication() as EditorApplication
    val channel = NotificationManagerCompat.from(app).getNotificationChannel("com_lorretor_editor_canva_alerts_channel")
    assertEquals("Alerts", channel!!.name)
  }
}
