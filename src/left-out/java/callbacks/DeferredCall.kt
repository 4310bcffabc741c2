/*
 * Pairs a kind code with a Serializable argument as a no-argument function; invoking it casts the
 * argument to String for kinds 0 and 1, or to g0_2 for any other kind.
 */
package callbacks

import com.braze.communication.dust.h as h_2
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener

import java.io.Serializable

import kotlin.jvm.internal.g0_2

class DeferredCall(
    val kind: Int,
    val argument: Serializable
) : Function0<Any?> {
    override fun invoke() : Any? {
        return when (kind) {
            0 -> com.braze.triggers.managers.f.a(argument as String)
            1 -> DefaultInAppMessageWebViewClientListener.a(argument as String)
            else -> h_2.a(argument as g0_2)
        }
    }

}
