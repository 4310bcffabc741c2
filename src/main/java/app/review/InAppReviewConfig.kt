package app.review

import analytics.Analytics
import android.app.Activity
import dagger.Lazy

/**
 * analytics is a plain parameter, not stored as a property.
 */
class InAppReviewConfig(
        val enabled: Boolean,
        analytics: Analytics,
        val reviewManager: Lazy<ReviewRequester>
) {
    /** Asks for the store's review dialog over [activity], when the in-app review is enabled. */
    fun showReviewPrompt(activity: Activity) {
        if (enabled) reviewManager.get().request(activity)
    }
}
