/*
 * Drives the WebView client of BaseWebAuthorizeActivity by hand under Robolectric. start()
 * launches the activity with an auth URL and a redirect URI. Each test takes the client that the
 * activity installed, reads it off the WebView's shadow, and calls its callbacks directly. A load
 * of the redirect URI finishes the activity with RESULT_OK and the code from the query. An SSL
 * error first shows a dialog, and only refusing it finishes the activity with the SSL error code.
 */
package com.bytedance.sdk.open.common

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.bytedance.sdk.open.aweme.authorize.ui.BaseWebAuthorizeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthorizeWebViewClientTest {
  private fun start(): BaseWebAuthorizeActivity {
    val intent = Intent()
        .putExtra(BaseWebAuthorizeActivity.EXTRA_AUTH_URL, "https://open.example.test/oauth")
        .putExtra(BaseWebAuthorizeActivity.EXTRA_REDIRECT_URI, "app://auth")
    return Robolectric.buildActivity(BaseWebAuthorizeActivity::class.java, intent).setup().get()
  }

  @Test
  fun redirectEndsThePageWithTheAuthCode() {
    // The SDK starts its page by class: the app's manifest declares it.
    val context = RuntimeEnvironment.getApplication()
    assertNotNull(context.packageManager.resolveActivity(Intent(context, BaseWebAuthorizeActivity::class.java), 0))
    val activity = start()
    val client = shadowOf(activity.webView).webViewClient as AuthorizeWebViewClient
    client.onPageFinished(activity.webView, "https://open.example.test/oauth")
    assertTrue(activity.webView.pageLoaded)

    // The query's code=abc is what the result intent must carry below.
    client.shouldOverrideUrlLoading(activity.webView, "app://auth?code=abc")

    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    assertEquals("abc", shadowOf(activity).resultIntent.getStringExtra(BaseWebAuthorizeActivity.RESULT_AUTH_CODE))
  }

  @Test
  fun refusingAnSslErrorEndsThePageWithTheSslCode() {
    val activity = start()
    val client = shadowOf(activity.webView).webViewClient as AuthorizeWebViewClient
    // Both the handler and the error are null here, and the call only shows a dialog, so the
    // activity is still running right after it.
    client.onReceivedSslError(activity.webView, null, null)
    assertFalse(activity.isFinishing)

    (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    // Runs the main-thread work posted by the click before the activity's state and result are
    // checked.
    shadowOf(Looper.getMainLooper()).idle()

    assertTrue(activity.isFinishing)
    assertTrue(activity.j)
    assertEquals(BaseWebAuthorizeActivity.ERROR_SSL,
        shadowOf(activity).resultIntent.getIntExtra(BaseWebAuthorizeActivity.RESULT_ERROR_CODE, 0))
  }
}
