/*
 * Base for activity lifecycle listeners that ignore every callback by default. Subclasses may
 * react only to create, start and destroy, because the pause, resume, stop and save-state hooks
 * are final no-ops.
 */
package id

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class AdmiralProvisioningSession : Application.ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
  final override fun onActivityPaused(activity: Activity) = Unit
  final override fun onActivityResumed(activity: Activity) = Unit

  override fun onActivityStarted(activity: Activity) = Unit
  final override fun onActivityStopped(activity: Activity) = Unit
  final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
  override fun onActivityDestroyed(activity: Activity) = Unit
}
