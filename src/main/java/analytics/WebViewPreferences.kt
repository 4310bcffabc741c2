/*
 * Wraps the preferences store where WebView specifications are cached.
 */
package analytics

import android.content.SharedPreferences

class WebViewPreferences(val preferences: SharedPreferences)
