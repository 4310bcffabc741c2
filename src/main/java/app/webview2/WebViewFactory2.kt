package app.webview2

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.webview.WebXSystemWebView

/**
 * Makes the WebView a hosted page runs in: scripts and DOM storage on (the web app needs both), a client that keeps
 * navigation inside the WebView. Written from its callers (WebViewController, LocalExportController); the page
 * lifecycle interface is kept by the controller, the name the page reads it under is in no file of the tree, so it
 * is not added here.
 */
class WebViewFactory2 {
    @Suppress("UNUSED_PARAMETER")
    fun create(
        context: Context,
        eventsManager: WebViewServiceHost,
        javascriptInterface: WebViewJavascriptInterface,
        headless: Boolean,
    ): WebXSystemWebView = WebXSystemWebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
        }
    }
}
