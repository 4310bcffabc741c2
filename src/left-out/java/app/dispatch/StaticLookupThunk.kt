/*
 * Returns one of six argument-free values chosen by caseIndex, evaluated anew on each invoke. Case
 * 2 passes Optional.Absent, and any index other than 0 to 4 takes the else branch.
 */
package app.dispatch

import com.braze.Braze
import com.braze.push.BrazeNotificationFactory
import com.braze.push.BrazePushReceiver
import com.braze.storage.PushDeliveryDataStoreProvider
import com.braze.storage.p as p_2
import app.media4.Optional
import fu.a_2

class StaticLookupThunk(@JvmField val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        1 -> BrazePushReceiver.Companion.a()
        2 -> a_2.n(Optional.Absent)
        3 -> PushDeliveryDataStoreProvider.Companion.a()
        4 -> p_2.d()
        0 -> BrazeNotificationFactory.Companion.b()
        else -> Braze.O0()
    }
}
