package analytics

import kotlinx.coroutines.CoroutineScope

// Sends a screen event once the Segment client is ready.
internal fun IxvifenAnalyticsTrackerImpl.trackScreenLambda(
    name: String,
    payload: Map<String, Any?>
): suspend CoroutineScope.() -> Unit = {
    val analytics = analytics().await()
    if (analytics != null) {
        // Converts only after the client is ready; a null client drops the screen event entirely.
        val properties = IxvifenAnalyticsTrackerImpl.toProperties(payload)
        analytics.screen(name, properties)
    }
}
