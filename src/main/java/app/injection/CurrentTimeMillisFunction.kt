/*
 * Adapts a Clock to a no-argument function that returns its current time in milliseconds.
 */
package app.injection

import app.clock.Clock
import kotlin.jvm.functions.Function0

class CurrentTimeMillisFunction(private val receiver: Clock) : Function0<Long> {
    override fun invoke(): Long {
        return receiver.currentTimeMillis()
    }
}
