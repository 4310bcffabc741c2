package branch

import android.app.Activity

/**
 * Starts the link-attribution session for the launch screen: a session starts on each start of the screen, starts again
 * when a new intent arrives, and ends once the launch completes.
 */
interface BranchSessionInitializer {
  fun initSession(activity: Activity)

  fun reInitSession(activity: Activity)

  fun endSession()
}
