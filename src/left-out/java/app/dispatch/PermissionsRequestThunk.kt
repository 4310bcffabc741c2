/*
 * Dispatches on caseIndex to one of five deferred calls, and the else case settles a permission
 * request. It checks every requested permission against the activity and then ends through the
 * view model as granted or denied. A denial is marked permanent when the activity says no
 * rationale should be shown.
 */
package app.dispatch

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationFactory
import com.braze.push.BrazePushReceiver
import com.braze.storage.p as p_2
import com.braze.triggers.events.b as b_2
import com.braze.triggers.managers.f as f_2
import com.lorretor.permissions.ui.PermissionsActivity
import org.json.JSONObject

class PermissionsRequestThunk(@JvmField val argument: Any?, @JvmField val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        1 -> BrazePushReceiver.n(argument as Intent)
        2 -> p_2.c(argument as JSONObject)
        3 -> f_2.b(argument as b_2)
        0 -> BrazeNotificationFactory.Companion.a(argument as BrazeNotificationPayload)
        else -> {
            val activity = argument as PermissionsActivity
            vm@ run {
                val vm = activity.viewModel
                val needPermissions = activity.requestedPermissions
                // all returns true for an empty list, so an activity that requested no permissions
                // takes the granted path.
                val granted = activity.requestedPermissions.all { permission ->
                    ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                }
                // This is computed before the branch even when everything is granted, but only the
                // denied path uses it.
                val permanentlyDenied = !activity.shouldShowRationale()
                if (granted) {
                    vm.exitWithPermissionsGranted(needPermissions)
                } else {
                    vm.exitWithPermissionsDenied(permanentlyDenied, needPermissions)
                }
            }
        }
    }
}
