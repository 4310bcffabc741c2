package app.core

import app.media4.Cancellable

/**
 * Answers whether this is the app's first launch for the start-up trace, from the launch counter
 * that the splash screen's first-launch detector keeps (PreferencesStore). Written from
 * EditorApplicationBase's call (not in the tree).
 */
class WebViewFeatureDependencies(private val firstLaunchDetector: Cancellable) {
    fun isFirstLaunch(): Boolean = firstLaunchDetector.isStopped()
}
