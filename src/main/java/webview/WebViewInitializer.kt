package webview

import android.content.Context
import android.webkit.WebSettings

/**
 * Loads the system WebView before a screen builds its views; a device whose WebView is missing or
 * being updated throws here, and the screen finishes instead of failing later.
 */
object WebViewInitializer {
  fun initialize(context: Context) {
    WebSettings.getDefaultUserAgent(context)
  }
}
