/*
 * Wraps a target and an integer kind into a no-argument function; invoking it casts the target to
 * the type the chosen branch needs and returns that branch's result. A target of the wrong type
 * throws ClassCastException only when invoked.
 */
package callbacks

import android.app.Activity

import com.braze.managers.g0 as g0_2
import com.braze.models.outgoing.e as e_2
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.lorretor.crossplatform.invoice.feature.InvoiceXViewModel
import com.lorretor.permissions.ui.PermissionsActivity

import reload.ReloadParams

class DeferredAction(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke() : Any? {
        return when (kind) {
            0 -> com.braze.triggers.managers.f.c(target as com.braze.triggers.events.b)
            1 -> (target as PermissionsActivity).viewModelFactory
            2 -> g0_2.b(target as Int)
            3 -> BrazeInAppMessageManager.Z(target as Activity)
            4 -> e_2.a(target as List<*>)
            else -> {
                (target as InvoiceXViewModel).reload(ReloadParams())
                // Any kind outside 0–4, negatives included, ends here, and the branch yields Unit
                // whatever reload returns.
                Unit
            }
        }
    }

}
