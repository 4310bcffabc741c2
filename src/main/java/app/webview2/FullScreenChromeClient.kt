/*
 * Chrome client that adds full-screen handling for a page's custom view on top of
 * WebViewChromeClient. Show and hide requests go to a WebViewFullscreenHelper built for the given
 * web view and activity. The client registers itself on the activity's lifecycle when it is built.
 * When the activity is destroyed, both parent onDestroy implementations run before the helper is
 * cleared. Configuration changes go to the helper after the base handling.
 */
package app.webview2

import android.content.res.Configuration
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.filechooser.FileChooserLauncher
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import webview.WebViewPermissionMapper

internal class FullScreenChromeClient constructor(
    permissionsHelper: WebViewPermissionMapper,
    fileChooserLauncher: FileChooserLauncher,
    activity: AppCompatActivity,
    webview: WebView
) : WebViewChromeClient(permissionsHelper, fileChooserLauncher, activity), DefaultLifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
    }

    private val fullScreenHelper: WebViewFullscreenHelper = WebViewFullscreenHelper(webview, activity)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fullScreenHelper.onConfigurationChanged()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Both supertypes declare onDestroy, so each one is called explicitly.
        super<WebViewChromeClient>.onDestroy(owner)
        super<DefaultLifecycleObserver>.onDestroy(owner)
        fullScreenHelper.clear()
    }

    override fun onHideCustomView() {
        fullScreenHelper.exitFullScreen()
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // A null view or a null callback is ignored, so the page stays out of full screen.
        if (view == null || callback == null) return
        fullScreenHelper.enterFullScreen(view, callback)
    }

    interface FullScreenChromeClientFactory {
        fun create(
            fileChooserLauncher: FileChooserLauncher,
            activity: AppCompatActivity,
            webView: WebXSystemWebView
        ): FullScreenChromeClient
    }
}
