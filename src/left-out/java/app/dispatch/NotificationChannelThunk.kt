/*
 * Dispatches on caseIndex to one of five deferred calls. These reach editor and help activities,
 * run an app update check, pass a notification channel to a notification utility, or hand the raw
 * argument on.
 */
package app.dispatch

import android.app.NotificationChannel
import com.braze.push.BrazeNotificationUtils
import com.braze.support.d as d_2
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2ViewModel
import com.lorretor.crossplatform.help.v2.HelpXV2Activity
import appupdate.AppUpdateViewModel

class NotificationChannelThunk(@JvmField val argument: Any?, @JvmField val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        1 -> run {
            val activity = argument as EditorXV2Activity
            // Emits BackPressed through the view model's event stream, and the branch yields the
            // onNext result.
            activity.viewModel.events.onNext(EditorXV2ViewModel.Event.BackPressed)
        }
        // The argument is passed uncast, so any value, including null, reaches b.
        2 -> d_2.b(argument)
        3 -> run {
            val viewModel = argument as AppUpdateViewModel
            viewModel.updateChecker.client.check()
        }
        0 -> BrazeNotificationUtils.f0(argument as NotificationChannel)
        else -> (argument as HelpXV2Activity).viewModelFactory
    }
}
