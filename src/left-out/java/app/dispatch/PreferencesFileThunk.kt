/*
 * Dispatches on caseIndex to one of six deferred calls. Case 1 resolves a preferences file path
 * from a supplier and rejects any other extension. Case 3 records a quit response to a hard update
 * prompt and then closes the activity.
 */
package app.dispatch

import com.braze.BrazeUser
import com.braze.managers.d as d_2
import com.braze.managers.g as g_2
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationActionUtils
import com.braze.triggers.actions.a as a_2
import com.braze.triggers.managers.f as f_2
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto
import com.lorretor.common.feature.base.HardUpdateActivity
import app.snackbar.finishWithDelay
import files.extension
import java.io.File

class PreferencesFileThunk(@JvmField val argument: Any?, @JvmField val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        1 -> run {
            val path = (argument as Function0<File>)()
            // check throws IllegalStateException with this message on a mismatch. For example,
            // settings.json fails, while user.preferences_pb passes and is returned as an absolute
            // file.
            check(path.extension == "preferences_pb") {
                "File extension for file: $path does not match required extension for Preferences file: " +
                    "preferences_pb"
            }
            path.absoluteFile
        }
        2 -> BrazeUser.M(argument as String)
        3 -> run {
            val activity = argument as HardUpdateActivity
            val properties =
                CommonFeatureEventAnalyticsProto.AppUpdatePromptRespondedEventProperties("hard_update", "quit")
            // The response is tracked before finishWithDelay runs, with the two flags passed as
            // true and false.
            activity.commonFeatureAnalyticsClient.analyticsClient.track(properties, true, false)
            activity.finishWithDelay()
        }
        4 -> f_2.d(argument as a_2)
        0 -> BrazeNotificationActionUtils.a(argument as BrazeNotificationPayload.ActionButton)
        else -> g_2.c(argument as d_2)
    }
}
