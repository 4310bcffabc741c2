package analytics

import kotlinx.coroutines.CoroutineScope

// Looks up the device id from the current analytics tracker.
internal val AnalyticsImpl.deviceIdLambda: suspend CoroutineScope.() -> String?
    get() = {
        analyticsTracker.get().deviceId()
    }
