package analytics

import android.app.Activity
import app.media4.resolveScreenName
import lifecycle.ActivityLifecycleCallbacksAdapter

class ActivityStartedTracker(val analytics: AnalyticsContainer) :
  ActivityLifecycleCallbacksAdapter() {
  /**
   * Each time an activity starts, its resolved screen name is passed to setUserId.
   */
  override fun onActivityStarted(activity: Activity) {
    val screenName = activity.resolveScreenName()
    analytics.analytics.setUserId(screenName)
  }
}
