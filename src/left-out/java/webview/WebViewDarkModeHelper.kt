/*
 * Sets a WebView's force-dark mode to follow the activity's night mode. It returns early unless
 * the WebView supports both FORCE_DARK and FORCE_DARK_STRATEGY, then reads the night bits of the
 * current configuration and turns force dark on or off.
 */
package webview

import android.content.res.Configuration
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import m2.j_2

object WebViewDarkModeHelper {

  @JvmStatic
  fun applyForceDark(webView: WebView, activity: AppCompatActivity) {
    // Both features must be present, because the method uses the strategy as well as the
    // force-dark setting.
    if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) ||
        !WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) return

    val settings = webView.settings
    // Apply the force-dark strategy; only available when the WebView supports it
    if (!j_2.c.c()) {
      throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
    }
    WebSettingsCompat.a(settings).b()
    // Only the night bits are compared, so other uiMode flags such as the device type don't affect
    // the result.
    val isDarkMode =
        (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    if (isDarkMode) {
      WebSettingsCompat.setForceDark(
          webView.settings, WebSettingsCompat.FORCE_DARK_ON)
    } else {
      WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
    }
  }
}
