package com.lorretor.crossplatform.invoice.feature

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import api.config.ApiConfig
import app.core.releaseTestWorkManager
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.bus.InvoiceXLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web invoice screen as the app opens it (launcher intent, manifest, component): it loads the invoice's page. */
@RunWith(RobolectricTestRunner::class)
class InvoiceXActivityTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = releaseTestWorkManager()

  private fun webViewIn(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
    else -> null
  }

  @Test
  fun opensTheInvoicePageOnTheSiteOrigin() {
    val intent = InvoiceXLauncher().createIntent(RuntimeEnvironment.getApplication(),
        InvoiceXArgument(Uri.parse("/invoices/42?x=1")), null)
    val activity = Robolectric.buildActivity(InvoiceXActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()

    // The site origin is the API origin setting; the argument's path and query follow it.
    val url = Uri.parse(shadowOf(webViewIn(activity.binding.webviewContainer)!!).lastLoadedUrl)
    assertEquals(Uri.parse(ApiConfig.fromSettings().baseUrl).authority, url.authority)
    assertEquals("/invoices/42", url.path)
    assertEquals("1", url.getQueryParameter("x"))
  }

  @Test
  fun aPageThatSaysItIsReadyShowsNoSnackbar() {
    val intent = InvoiceXLauncher().createIntent(RuntimeEnvironment.getApplication(),
        InvoiceXArgument(Uri.parse("/invoices/42")), null)
    val activity = Robolectric.buildActivity(InvoiceXActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // The page's script calls its lifecycle interface: it is ready.
    (shadowOf(webViewIn(activity.binding.webviewContainer)!!).getJavascriptInterface("WebViewJavascriptInterface")
        as WebViewJavascriptInterface.JsInterface).onWebPreloadReady()
    shadowOf(Looper.getMainLooper()).idle()

    assertNull(activity.findViewById<View>(com.google.android.material.R.id.snackbar_text))
  }

  @Test
  fun withoutArgumentFinishes() {
    val intent = InvoiceXLauncher().createIntent(RuntimeEnvironment.getApplication(), null, null)
    val activity = Robolectric.buildActivity(InvoiceXActivity::class.java, intent).setup().get()
    assertEquals(true, activity.isFinishing)
  }
}
