package app.review

import app.analytics.Analytics
import app.util.Lazy

/**
 * analytics is a plain parameter, not stored as a property.
 */
class InAppReviewConfig(
        val enabled: Boolean,
        analytics: Analytics,
        val reviewManager: Lazy<ReviewRequester>
)
