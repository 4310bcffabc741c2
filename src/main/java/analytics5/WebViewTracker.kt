/*
 * Watches a WebView to count main-frame page loads and to trace each page's app-name meta tag.
 * onActivityReady must run first to bind an activity-scoped TrackerViewModel. Until then, both
 * other callbacks do nothing. shouldInterceptRequest bumps the counter, and onPageFinished starts
 * a script whose result AppNameCallback records.
 */
package analytics5

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import telemetry.trace.Tracer
import com.lorretor.analytics.tracking.TrackingLocation
import app.webview2.WebViewClientObserver

internal class WebViewTracker(
    private val tracer: Tracer,
    private val trackingLocationFactory: () -> TrackingLocation,
) : WebViewClientObserver {

    /**
     * This stays null until onActivityReady runs.
     */
    private var viewModel: TrackerViewModel? = null

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        val viewModel = viewModel ?: return
        // The factory is called before the null checks on view and url.
        val trackingLocation = trackingLocationFactory()
        if (view == null || url == null) {
            return
        }
        when (trackingLocation) {
            // Only these two locations start the script. All others return without tracing.
            TrackingLocation.WEB_LOGIN, TrackingLocation.REMOTE -> {
                // Any exception from reading the URLs or starting the script is swallowed, so page
                // finishing is never interrupted.
                runCatching {
                    // Fetch the app name of the page as reported by the page itself
                    val originalUrl = view.originalUrl
                    val currentUrl = view.url
                    view.evaluateJavascript(
                        "document.head.querySelector('meta[name=app-name]').content",
                        AppNameCallback(viewModel, originalUrl, currentUrl, trackingLocation),
                    )
                }
            }
            else -> Unit
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // Sub-resource and null requests are not counted.
        if (request == null || !request.isForMainFrame) {
            return null
        }

        // Redirects are skipped, so a chain counts once for its final request. The method always
        // returns null, so WebView loads the request normally.
        viewModel?.takeUnless { request.isRedirect }?.pageLoadCount?.incrementAndGet()
        return null
    }

    override fun onActivityReady(activity: AppCompatActivity) {
        // The model is scoped to the activity, so the counter survives configuration changes. The
        // factory runs only when no instance exists yet.
        viewModel = ViewModelProvider(
            owner = activity,
            factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return TrackerViewModel(tracer) as T
                }
            },
        ).get(TrackerViewModel::class.java)
    }
}
