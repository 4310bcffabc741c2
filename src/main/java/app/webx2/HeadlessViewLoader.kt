/*
 * Acts as a subscriber for viewport sizes: each size resizes the headless web view, then loads the
 * renderer URL, with platform and common parameters, into the presenter's controller.
 */
package app.webx2

import android.graphics.Point
import com.lorretor.crossplatform.core.webview.HeadlessSystemWebView

internal class HeadlessViewLoader(
    private val presenter: WebXPresenter,
    private val webView: HeadlessSystemWebView,
    private val urlProvider: WebUrlProvider,
) : (Point) -> Unit {
    override fun invoke(size: Point) {
        val layoutParams = webView.layoutParams
        layoutParams.width = size.x
        layoutParams.height = size.y
        // Assigning the params back, rather than only changing them, makes the view apply the new
        // size before the page loads.
        webView.layoutParams = layoutParams

        val webXWebView = presenter.webXWebView
        val webUrlUtils = urlProvider.webUrlUtils
        val builder = webUrlUtils.buildUri("local-renderer").appendQueryParameter("platform", "ANDROID")
        webXWebView.loadUrl(webUrlUtils.appendCommonParams(builder).build().toString())
    }
}
