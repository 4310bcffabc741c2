package com.lorretor.app.editor

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.core.releaseTestWorkManager
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push that Play services delivers, as its RECEIVE broadcast to the app, reaches the app's messaging service through
 * the manifest's Firebase receiver, and the service shows it.
 */
@RunWith(RobolectricTestRunner::class)
class FirebasePushDeliveryTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private val app = RuntimeEnvironment.getApplication()

  private fun <T : Any> waitFor(what: String, value: () -> T?): T {
    for (i in 0 until 1500) {
      shadowOf(Looper.getMainLooper()).idle()
      value()?.let { return it }
      Thread.sleep(20)
    }
    throw AssertionError("no $what")
  }

  @Test
  fun pushBroadcastReachesTheAppsMessagingService() {
    Braze.configure(app, BrazeConfig.Builder().setApiKey("test-key").build())
    shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
        .putExtra("from", "sender").putExtra("google.message_id", "m1")
        .putExtra("_ab", "true").putExtra("t", "Sale").putExtra("a", "Half price today")
        // a high-priority push, for which Firebase starts the service (for a normal one it binds to it)
        .addFlags(Intent.FLAG_RECEIVER_FOREGROUND))
    // (Firebase's start binds its sessions service too)
    val start = waitFor("messaging service start") {
      shadowOf(app).nextStartedService?.takeIf { it.action == "com.google.firebase.MESSAGING_EVENT" }
    }
    assertEquals(AppFirebaseMessagingService::class.java.name, start.component?.className)
    Robolectric.buildService(AppFirebaseMessagingService::class.java, start).create().startCommand(0, 1)
    val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    val shown = waitFor("notification") { notifications.allNotifications.singleOrNull() }
    assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE))
  }
}
