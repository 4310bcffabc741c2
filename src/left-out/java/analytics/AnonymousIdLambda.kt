package analytics

import kotlinx.coroutines.CoroutineScope

// Looks up the anonymous id from the current analytics tracker.
internal val AnalyticsImpl.anonymousIdLambda: suspend CoroutineScope.() -> String?
    get() = {
        analyticsTracker.get().anonymousId()
    }
