/*
 * Holds the tracer and an atomic page load counter shared by the WebView tracker and its
 * callbacks, plus a URL helper.
 */
package analytics5

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.HttpUrl.Companion.toHttpUrl
import telemetry.trace.Tracer

class TrackerViewModel(
    internal val tracer: Tracer,
) : ViewModel() {

    internal val pageLoadCount = AtomicInteger(0)

    companion object {
        fun firstPathSegment(
            url: String,
        ): String {
            return runCatching {
                url.toHttpUrl()
                    .pathSegments
                    .let { segments -> segments.firstOrNull()?.takeIf { it.isNotEmpty() } ?: "/" }
            }.getOrNull().orEmpty()
        }
    }
}
