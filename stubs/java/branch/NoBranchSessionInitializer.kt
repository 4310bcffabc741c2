// Stand-in for the Branch link-attribution SDK's session (the SDK is not served): it starts and ends no session, so
// links reach the app only through its launch intent.
package branch

import android.app.Activity

class NoBranchSessionInitializer : BranchSessionInitializer {
  override fun initSession(activity: Activity) = Unit

  override fun reInitSession(activity: Activity) = Unit

  override fun endSession() = Unit
}
