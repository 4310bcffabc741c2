/*
 * Defers one of five calls until invoked, picking it by caseIndex and casting the stored argument
 * to the type that case needs. A mismatched argument throws ClassCastException when invoked, not
 * when the thunk is built.
 */
package app.dispatch

import com.braze.communication.dust.i as i_2
import com.braze.managers.g0 as g0_2
import com.braze.models.dust.f as f_2
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationStyleFactory
import com.lorretor.app.editor.splash.SplashActivity
import com.lorretor.crossplatform.generic.feature.GenericXActivity

class ConversationThunk(@JvmField val argument: Any?, @JvmField val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        1 -> i_2.d(argument as i_2)
        // Cases 2 and 3 read the activity's viewModelFactory at invoke time, so they return
        // whatever the field holds then.
        2 -> (argument as SplashActivity).viewModelFactory
        3 -> (argument as GenericXActivity).viewModelFactory
        0 -> BrazeNotificationStyleFactory.Companion.r(argument as BrazeNotificationPayload.ConversationMessage)
        else -> g0_2.a(argument as f_2)
    }
}
