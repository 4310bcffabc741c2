/*
 * Returns the WebView default user agent, but only after suspending on the start-up initializer's
 * awaitStartUpSettled.
 */
package app.injection

import android.content.Context
import android.webkit.WebSettings
import app.core.WebViewStartUpInitializer

class DefaultUserAgentProvider(
    @JvmField val webViewStartUpInitializer: WebViewStartUpInitializer,
    @JvmField val context: Context,
) {
    suspend fun resolveUserAgent(): String {
        webViewStartUpInitializer.awaitStartUpSettled()
        return WebSettings.getDefaultUserAgent(context)
    }
}
