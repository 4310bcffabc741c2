package com.lorretor.app.editor.deeplinking

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.braze.push.BrazeNotificationUtils
import com.lorretor.app.editor.splash.DataConsentSplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tapped Braze push: Braze broadcasts it to the app, whose receiver opens the start with the push's link. */
@RunWith(RobolectricTestRunner::class)
class BrazePushReceiverTest {

  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  private fun startAfterTapping(push: Intent): Intent {
    val application = RuntimeEnvironment.getApplication()
    BrazeNotificationUtils.sendNotificationOpenedBroadcast(application, push)
    shadowOf(Looper.getMainLooper()).idle()
    val started = shadowOf(application).nextStartedActivity
    assertEquals(DataConsentSplashActivity::class.java.name, started.component!!.className)
    return started
  }

  @Test
  fun tappedPushOpensTheStartWithItsLink() {
    val link = "https://example.com/design/D1/edit"
    val started = startAfterTapping(Intent().putExtra("uri", link).putExtra("cid", "campaign"))
    @Suppress("DEPRECATION")
    val deepLink = started.getParcelableExtra<Intent>("deepLinkIntentKey")!!
    assertEquals(Intent.ACTION_VIEW, deepLink.action)
    assertEquals(Uri.parse(link), deepLink.data)
  }

  @Test
  fun tappedPushWithoutLinkOpensTheStartAlone() {
    assertFalse(startAfterTapping(Intent().putExtra("cid", "campaign")).hasExtra("deepLinkIntentKey"))
  }
}
