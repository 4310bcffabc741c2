/*
 * Adapts LogoutSession to a no-argument function that calls logout when invoked.
 */
package app.injection

import kotlin.jvm.functions.Function0
import app.signin.LogoutSession

class UnitReferenceFunction(private val receiver: LogoutSession) : Function0<Unit> {
    override fun invoke() {
        receiver.logout()
    }
}
