package app.webview2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.filechooser.FileChooserLauncher
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.core.webview.HeadlessSystemWebView
import com.lorretor.crossplatform.core.webview.WebXSystemWebView

/**
 * Makes the WebView a hosted page runs in: scripts and DOM storage on (the web app needs both), and a client that
 * asks the host's observers (the services that watch loads, errors and requests) first. Written from its callers
 * (WebViewController, LocalExportController). The page's lifecycle interface (ready, skeleton mounted, offline, its
 * location and back-button event name) is added under the class's own name: no file names the one the page reads it
 * under. A screen's WebView gets the chrome client of
 * [chromeClientFactory] (the page's file chooser, media permission requests and full-screen video); a headless one
 * (the local renderer's, LocalExportController) is a [HeadlessSystemWebView].
 */
class SystemWebViewFactory internal constructor(
    private val chromeClientFactory: FullScreenChromeClient.FullScreenChromeClientFactory,
) {
    fun create(
        context: Context,
        eventsManager: WebViewServiceHost,
        javascriptInterface: WebViewJavascriptInterface,
        headless: Boolean,
    ): WebXSystemWebView = (if (headless) HeadlessSystemWebView(context) else WebXSystemWebView(context)).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = ObserverWebViewClient(eventsManager.observers)
        addJavascriptInterface(javascriptInterface.JsInterface(), WebViewJavascriptInterface::class.java.simpleName)
        if (!headless && context is AppCompatActivity) attachChromeClient(this, context)
    }

    /** Gives [webView] [activity]'s chrome client: at its making, or when a screen takes over one made before it (the preloaded editor). */
    fun attachChromeClient(webView: WebXSystemWebView, activity: AppCompatActivity) {
        webView.webChromeClient = chromeClientFactory.create(FileChooserLauncher(activity), activity, webView)
    }
}
