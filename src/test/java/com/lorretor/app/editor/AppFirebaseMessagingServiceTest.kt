package com.lorretor.app.editor

import android.app.NotificationManager
import android.content.Context
import app.core.releaseTestWorkManager
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages as the manifest's messaging service gets them, its fields set by the component. */
@RunWith(RobolectricTestRunner::class)
class AppFirebaseMessagingServiceTest {

  private val app = RuntimeEnvironment.getApplication()
  private val notifications get() =
    shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  @Before
  fun configureBraze() {
    Braze.configure(app, BrazeConfig.Builder().setApiKey("test-key").build())
    // Braze posts no notification without the permission (sdk 33 and later).
    shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
  }

  private fun receive(vararg data: Pair<String, String>) {
    val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
    service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build())
    shadowOf(android.os.Looper.getMainLooper()).idle()
  }

  @Test
  fun brazePushShowsNotification() {
    receive("_ab" to "true", "t" to "Sale", "a" to "Half price today")
    for (i in 0 until 100) { if (notifications.isNotEmpty()) break; Thread.sleep(20); shadowOf(android.os.Looper.getMainLooper()).idle() }

    assertEquals(1, notifications.size)
    assertEquals("Sale", shadowOf(notifications[0]).contentTitle)
  }

  @Test
  fun otherPushShowsNothing() {
    receive("t" to "Sale", "a" to "Half price today")
    Thread.sleep(200)

    assertEquals(0, notifications.size)
  }
}
