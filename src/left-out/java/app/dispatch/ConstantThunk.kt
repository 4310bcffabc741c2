/*
 * Returns one fixed value per caseIndex each time it is invoked, taking no argument. Case 1 yields
 * a tracking location, case 6 builds a new single-entry map, and any index outside 0 to 6 falls to
 * the else branch.
 */
package app.dispatch

import com.braze.Braze
import com.braze.managers.i1 as i1_2
import com.braze.push.BrazeNotificationUtils
import com.braze.storage.v0
import com.braze.support.BrazeImageUtils
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import tracking.TrackingLocation

class ConstantThunk(@JvmField val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any = when (caseIndex) {
        1 -> TrackingLocation.WEB_CANVA_CAST
        2 -> v0.a()
        3 -> Braze.q()
        4 -> BrazeImageUtils.w()
        5 -> i1_2.d()
        6 -> mapOf(Pair("page", Number::class))
        0 -> BrazeNotificationUtils.b0()
        else -> InAppMessageHtmlBaseView.g()
    }
}
