/*
 * Each test configures Braze with a test key and grants the notification permission. It then hands
 * a data message straight to AppFirebaseMessagingService instead of sending a broadcast.
 * startAfterTapping waits for the notification and checks that its content intent targets Braze's
 * trampoline activity. It then runs that activity and polls the application's started activities
 * until one appears, which must be DataConsentSplashActivity. The tests then read that intent's
 * "deepLinkIntentKey" extra, or check that a push without "_ab" posts nothing.
 */
package com.lorretor.app.editor.deeplinking

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.core.releaseTestWorkManager
import android.app.NotificationManager
import android.content.Context
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.braze.push.NotificationTrampolineActivity
import com.google.firebase.messaging.RemoteMessage
import com.lorretor.app.editor.AppFirebaseMessagingService
import com.lorretor.app.editor.splash.DataConsentSplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A tapped Braze push: the notification that Braze shows for it opens Braze's trampoline, Braze broadcasts the opened
 * push to the app, and the app's receiver opens the start with the push's link.
 */
@RunWith(RobolectricTestRunner::class)
class BrazePushReceiverTest {

  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private val application = RuntimeEnvironment.getApplication()

  /**
   * Runs before every test, since the service only shows a Braze push once Braze is configured and
   * posting notifications is allowed.
   */
  @Before
  fun configureBraze() {
    Braze.configure(application, BrazeConfig.Builder().setApiKey("test-key").build())
    shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
  }

  /** The push arrives through the manifest's messaging service; the user taps the notification it shows. */
  private fun startAfterTapping(vararg data: Pair<String, String>): Intent {
    val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
    // The extra pairs are added after the fixed entries, so a caller can add "uri" or override any
    // of them.
    service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
        .setData(mapOf("_ab" to "true", "t" to "Sale", "a" to "Half price today", *data)).build())
    val notifications = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    // Up to 1500 rounds of idling the main looper and sleeping 20 ms, about 30 s, while the
    // notification is built in the background.
    for (i in 0 until 1500) { if (notifications.allNotifications.isNotEmpty()) break; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    // The content intent is a PendingIntent, and its shadow gives back the Intent it wraps, which
    // is the one a tap would send.
    val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
    assertEquals(NotificationTrampolineActivity::class.java.name, tap.component!!.className)
    Robolectric.buildActivity(NotificationTrampolineActivity::class.java, tap).setup()
    // Braze handles the tap on its own coroutine, then broadcasts it
    for (i in 0 until 1500) {
      shadowOf(Looper.getMainLooper()).idle()
      val started = shadowOf(application).nextStartedActivity
      if (started != null) {
        // The first activity started anywhere in the application after the tap must be the consent
        // splash.
        assertEquals(DataConsentSplashActivity::class.java.name, started.component!!.className)
        return started
      }
      Thread.sleep(20)
    }
    // Reached only when no activity started within the 1500 rounds.
    throw AssertionError("the tapped push opened nothing")
  }

  @Test
  fun tappedPushOpensTheStartWithItsLink() {
    val link = "https://example.com/design/D1/edit"
    val started = startAfterTapping("uri" to link)
    // The untyped getParcelableExtra is deprecated on newer API levels but still returns the
    // nested Intent.
    @Suppress("DEPRECATION")
    val deepLink = started.getParcelableExtra<Intent>("deepLinkIntentKey")!!
    assertEquals(Intent.ACTION_VIEW, deepLink.action)
    assertEquals(Uri.parse(link), deepLink.data)
  }

  @Test
  fun tappedPushWithoutLinkOpensTheStartAlone() {
    // With no "uri" in the data, the splash is started without the deep-link extra.
    assertFalse(startAfterTapping().hasExtra("deepLinkIntentKey"))
  }

  @Test
  fun otherPushShowsNothing() {
    val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
    // Without the "_ab" entry that the other tests send, the service posts no notification.
    service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
        .setData(mapOf("t" to "Sale", "a" to "Half price today")).build())
    shadowOf(Looper.getMainLooper()).idle()
    // Gives any background work 200 ms to post something before the count is checked.
    Thread.sleep(200)

    assertEquals(0, shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size)
  }
}
