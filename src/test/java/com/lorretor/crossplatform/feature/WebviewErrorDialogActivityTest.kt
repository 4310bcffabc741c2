/*
 * Checks the dialog that a web screen falls back to when the stored WebView description is too
 * old. The helper writes the stored WebView details and builds an OriginPageScreen, which starts
 * WebviewErrorDialogActivity instead of showing its page. It then builds that dialog screen from
 * the very Intent it was started with. Each test presses one button on the shown dialog and checks
 * what is launched and whether both screens close.
 */
package com.lorretor.crossplatform.feature

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import api.config.ApiConfig
import com.lorretor.app.editor.R
import com.lorretor.crossplatform.feature.base.OriginPageScreen
import com.lorretor.crossplatform.feature.base.WebXComponentTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The WebView fallback dialog that a web screen opens on an outdated WebView, as the component injects it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebXComponentTestApplication::class, sdk = [35])
class WebviewErrorDialogActivityTest {

  /** A web screen on a WebView older than the flags' minimum, and the dialog screen it starts. */
  private fun dialogOfAnOutdatedWebView(): WebviewErrorDialogActivity {
    // Stores a WebView description with major version 70 before the screen is built, because the
    // screen reads it during setup. commit() writes synchronously so the value is present in time.
    RuntimeEnvironment.getApplication().getSharedPreferences("webview_specification_preferences", Context.MODE_PRIVATE).edit()
        .putString("version_key", "70.0.3538.110").putInt("major_version_key", 70).putString("user_agent_key", "Chrome/70")
        .putString("webview_package_key", "com.google.android.webview").commit()
    val screen = Robolectric.buildActivity(OriginPageScreen::class.java).setup().get()
    val opened: Intent = shadowOf(screen).nextStartedActivity
    assertEquals(WebviewErrorDialogActivity::class.java.name, opened.component!!.className)
    // The dialog screen is built from the started Intent itself, so it receives whatever extras
    // the web screen put on it.
    val dialogScreen = Robolectric.buildActivity(WebviewErrorDialogActivity::class.java, opened).setup().get()
    // Lets the dialog screen show its dialog, so ShadowDialog.getLatestDialog() finds it.
    shadowOf(Looper.getMainLooper()).idle()
    return dialogScreen
  }

  @Test
  fun outdatedWebViewOpensTheFallbackDialogWhoseBrowserButtonOpensTheSiteAndLeaves() {
    val dialogScreen = dialogOfAnOutdatedWebView()
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue(dialog.isShowing)
    // no WeChat on this device: no mini program is offered
    assertEquals(View.GONE, dialog.findViewById<View>(R.id.fall_back_to_wechat_mini_program_button)!!.visibility)

    dialog.findViewById<View>(R.id.fall_back_to_browser_button)!!.performClick()

    val browser = shadowOf(dialogScreen).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, browser.action)
    // the site of the origin setting (the component's API configuration)
    assertEquals(Uri.parse(ApiConfig.fromSettings().baseUrl), browser.data)
    // Pressing the browser button both launches the site and ends the dialog screen, and the
    // dialog is no longer showing.
    assertTrue(dialogScreen.isFinishing)
    assertFalse(dialog.isShowing)
  }

  @Test
  fun closeButtonEndsTheScreenWithoutOpeningAnything() {
    val dialogScreen = dialogOfAnOutdatedWebView()
    val dialog = ShadowDialog.getLatestDialog()

    dialog.findViewById<View>(R.id.close_app_button)!!.performClick()

    // The close button ends the screen and dismisses the dialog without starting anything.
    assertNull(shadowOf(dialogScreen).nextStartedActivity)
    assertTrue(dialogScreen.isFinishing)
    assertFalse(dialog.isShowing)
  }
}
