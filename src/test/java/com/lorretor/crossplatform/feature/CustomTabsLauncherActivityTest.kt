package com.lorretor.crossplatform.feature

import android.content.Intent
import android.net.Uri
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Custom Tab launcher as the component injects it: it opens its url and never stays on screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class CustomTabsLauncherActivityTest {

  @Test
  fun opensTheUrlInTheBrowserAndFinishes() {
    val intent = Intent().putExtra("url", "http://localhost:8125/help")
    val launcher = Robolectric.buildActivity(CustomTabsLauncherActivity::class.java, intent).create().get()

    // no browser on this device serves Custom Tabs: the url opens in a plain view intent
    val opened = shadowOf(launcher).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, opened.action)
    assertEquals(Uri.parse("http://localhost:8125/help"), opened.data)
    assertTrue(launcher.isFinishing)
  }

  @Test
  fun theOneTapSignInPagesTermsLinksOpenHere() {
    // the carrier's one-tap page opens a terms link as its protocol action (PhoneAuthService's) with the link's "url"
    val app = RuntimeEnvironment.getApplication()
    val link = Intent("com.lorretor.editor.custom.tabs.launcher").setPackage(app.packageName)

    assertEquals(CustomTabsLauncherActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
  }

  @Test
  fun withoutAUrlItOpensNothingAndFinishes() {
    val launcher = Robolectric.buildActivity(CustomTabsLauncherActivity::class.java, Intent()).create().get()

    assertNull(shadowOf(launcher).nextStartedActivity)
    assertTrue(launcher.isFinishing)
  }
}
