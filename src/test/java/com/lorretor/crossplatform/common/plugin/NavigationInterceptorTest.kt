package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.work.impl.WorkManagerImpl
import com.lorretor.app.editor.EditorApplication
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import org.junit.After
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

/**
 * A web screen's WebView (here the login's, made by the component) keeps the page on the site origin: a navigation to
 * another host is taken from the WebView and opened in the browser.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationInterceptorTest {

  // EditorApplication sets up WorkManager once per process; Robolectric makes an application for each test in one.
  @After
  fun releaseWorkManager() = WorkManagerImpl.setDelegate(null)

  private fun webViewIn(view: View): WebView? = view as? WebView
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

  private fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
  }

  @Test
  fun aNavigationOffTheSiteOriginOpensInTheBrowserAndTheOriginStaysInTheWebView() {
    val origin = (RuntimeEnvironment.getApplication() as EditorApplication).startupTask.originUrls.siteOrigin.trimEnd('/')
    val login = Robolectric.buildActivity(LoginXActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val webView = webViewIn(login.window.decorView)!!
    val client = shadowOf(webView).webViewClient

    assertFalse(client.shouldOverrideUrlLoading(webView, request("$origin/design/D1/edit")))
    assertFalse(client.shouldOverrideUrlLoading(webView, request("about:blank")))
    assertNull(shadowOf(login).nextStartedActivity)

    assertTrue(client.shouldOverrideUrlLoading(webView, request("https://elsewhere.example/page")))
    val browser = shadowOf(login).nextStartedActivity
    assertEquals(Uri.parse("https://elsewhere.example/page"), browser.data)
  }
}
