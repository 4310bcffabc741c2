package app.injection

import handlers.ContinuationHandler
import kotlin.jvm.functions.Function1
import tasks.Continuation2

/**
 * The argument must be a Continuation2, or the cast throws ClassCastException.
 */
class ForwardingFunction(private val receiver: ContinuationHandler) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return receiver.handle(p1 as Continuation2<*>)
    }
}
