package analytics

import kotlinx.coroutines.CoroutineScope

// Stores the encoded consent in the Segment context once the client is ready.
internal fun IxvifenAnalyticsTrackerImpl.appendPayloadLambda(
    encodedConsent: List<Int>
): suspend CoroutineScope.() -> Unit = {
    val analytics = analytics().await()
    if (analytics != null) {
        // Skipped when the client resolves to null, so the consent is then never stored.
        analytics.analyticsContext["encodedConsent"] = encodedConsent
    }
}
