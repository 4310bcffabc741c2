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
  fun withoutAUrlItOpensNothingAndFinishes() {
    val launcher = Robolectric.buildActivity(CustomTabsLauncherActivity::class.java, Intent()).create().get()

    assertNull(shadowOf(launcher).nextStartedActivity)
    assertTrue(launcher.isFinishing)
  }
}
