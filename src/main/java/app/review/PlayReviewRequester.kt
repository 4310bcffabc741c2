package app.review

import android.app.Activity
import com.google.android.play.core.review.ReviewManager

/**
 * Requests Google Play's in-app review flow and launches it over the activity; a failed request (no Play Store)
 * shows nothing.
 */
class PlayReviewRequester(private val reviewManager: ReviewManager) : ReviewRequester {
  override fun request(activity: Activity) {
    reviewManager.requestReviewFlow().addOnSuccessListener { reviewInfo ->
      if (!activity.isFinishing) reviewManager.launchReviewFlow(activity, reviewInfo)
    }
  }
}
