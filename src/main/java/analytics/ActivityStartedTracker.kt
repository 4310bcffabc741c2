/*
 * Listens to activity lifecycle callbacks and, whenever an activity starts, passes that activity's
 * resolved screen name to setUserId.
 */
package analytics

import android.app.Activity
import app.media4.resolveScreenName
import id.ActivityLifecycleAdapter

class ActivityStartedTracker(val analytics: AnalyticsContainer) :
  ActivityLifecycleAdapter() {
  override fun onActivityStarted(activity: Activity) {
    val screenName = activity.resolveScreenName()
    analytics.analytics.setUserId(screenName)
  }
}
