/*
 * Tracks the PermissionsActivity opened for one request id and turns its final destruction into a
 * denial. The shared holder starts empty and is filled only in onActivityCreated, so this must be
 * registered before that activity starts; a configuration change empties the holder for the new
 * instance.
 */
package app.permissions

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lorretor.common.exceptions.MissingBundleException
import com.lorretor.permissions.ui.PermissionsActivity
import kotlin.jvm.internal.Ref

internal class ActivityLifecycleWatcher(
    private val activityHolder: Ref.ObjectRef<Activity?>,
    private val requestId: String,
    private val handler: PermissionsHandler
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activityHolder.element == null) {
            if (activity is PermissionsActivity) {
                // A missing bundle throws inside runCatching and becomes null, which never equals
                // the non-null requestId, so that activity is ignored.
                if (runCatching {
                        activity.intent?.extras?.getString("REQUEST_ID")
                            ?: throw MissingBundleException()
                    }.getOrNull() == requestId
                ) {
                    activityHolder.element = activity
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == activityHolder.element) {
            // Clearing the holder lets onActivityCreated capture the recreated activity, which
            // carries the same intent.
            if (activity.isChangingConfigurations) {
                activityHolder.element = null
            } else {
                // Any other destruction answers the waiting request as denied, so its await does
                // not hang.
                handler.permissionsResultManager.notifyDenied(requestId, false)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) =
        Unit

    override fun onActivityResumed(activity: Activity) =
        Unit

    override fun onActivityPaused(activity: Activity) =
        Unit

    override fun onActivityStopped(activity: Activity) =
        Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        Unit
}
