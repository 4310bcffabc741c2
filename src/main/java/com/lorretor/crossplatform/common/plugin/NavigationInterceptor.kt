package com.lorretor.crossplatform.common.plugin

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import browser.OpenBrowserHelper
import api.config.ApiClient
import featureflags.DebugFlag
import app.logging.TagLogTree
import app.network2.OriginUrls
import app.webview2.WebViewClientObserver

/**
 * Navigation blocker. Always allows the website origin.
 *
 * @param environment Used for the [DebugFlag.EnableAllDomains] debug flag.
 * @param allowList All URLs that match these will be allowed through WebView, all else will be
 * blocked.
 * @param openBrowserHelper To open the url in external browser if it is blocked.
 */
class NavigationInterceptor(
  private val apiEndPoints: OriginUrls,
  private val environment: ApiClient,
  private val allowList: Set<Regex>,
  private val openBrowserHelper: OpenBrowserHelper,
  private val context: Context,
) : WebViewClientObserver {
  private companion object {
    private val LOG = TagLogTree(NavigationInterceptor::class.java.simpleName)
  }

  /**
   * Returning false lets the WebView load the URL; true blocks it and hands it to the external
   * browser instead.
   */
  override fun shouldOverrideUrl(request: WebResourceRequest?): Boolean {
    // A null request or URL matches no rule, so it is blocked without opening anything.
    val url = request?.url?.toString()
    return if (
      environment.evaluateFlag(DebugFlag.EnableAllDomains) ||
      url?.startsWith(apiEndPoints.siteOrigin) == true ||
      url?.startsWith(prefix = "file://") == true ||
      url?.startsWith(prefix = "about:blank") == true ||
      (url != null && allowList.any { it.containsMatchIn(url) })
    ) {
      false
    } else {
      LOG.debug("Navigation blocked, attempting to open in external browser: $url")
      // Only a non-null URL is forwarded; the block still applies when nothing is opened.
      url?.let {
        openBrowserHelper.openInBrowser(context, Uri.parse(it))
      }
      true
    }
  }
}
