/*
 * Turns the string returned by a page script into a finished trace span named debug.page.app.name.
 * The span carries the screen, the trimmed value, the first path segment of each non-null URL, and
 * the view model's page load count.
 */
package analytics5

import android.webkit.ValueCallback
import telemetry.trace.SpanStatus
import com.lorretor.analytics.tracking.TrackingLocation

class AppNameCallback(
    private val viewModel: TrackerViewModel,
    private val originalUrl: String?,
    private val currentUrl: String?,
    private val trackingLocation: TrackingLocation,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        // This is read when the callback fires, not when the script started, so page loads counted
        // in between are included.
        val pageLoadCount = viewModel.pageLoadCount.get()
        viewModel.tracer.startSpan(
            name = "debug.page.app.name",
        ).apply {
            setAttribute("screen", trackingLocation.name)
            setAttribute("app", value.trim())
            originalUrl?.let { firstPathSegment ->
                setAttribute("original_url", TrackerViewModel.firstPathSegment(firstPathSegment))
            }
            currentUrl?.let { firstPathSegment ->
                setAttribute("page_url", TrackerViewModel.firstPathSegment(firstPathSegment))
            }
        }.setIntAttribute(pageLoadCount, "page_load_count")
            .setStatus(SpanStatus.OK)
            .end()
    }
}
