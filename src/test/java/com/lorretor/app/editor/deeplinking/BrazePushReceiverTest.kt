package com.lorretor.app.editor.deeplinking

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.braze.Constants
import com.braze.push.NotificationTrampolineActivity
import com.lorretor.app.editor.splash.DataConsentSplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A tapped Braze push: its notification opens Braze's trampoline, Braze broadcasts the opened push to the app, and the
 * app's receiver opens the start with the push's link.
 */
@RunWith(RobolectricTestRunner::class)
class BrazePushReceiverTest {

  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  private fun startAfterTapping(push: Intent): Intent {
    val application = RuntimeEnvironment.getApplication()
    Robolectric.buildActivity(NotificationTrampolineActivity::class.java, push.setAction(Constants.BRAZE_PUSH_CLICKED_ACTION))
        .setup()
    // Braze handles the tap on its own coroutine, then broadcasts it
    for (i in 0 until 200) {
      shadowOf(Looper.getMainLooper()).idle()
      val started = shadowOf(application).nextStartedActivity
      if (started != null) {
        assertEquals(DataConsentSplashActivity::class.java.name, started.component!!.className)
        return started
      }
      Thread.sleep(20)
    }
    throw AssertionError("the tapped push opened nothing")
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
