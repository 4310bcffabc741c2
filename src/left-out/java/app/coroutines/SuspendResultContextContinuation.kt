/*
 * Continuation with an explicit context that passes each resumed result to hu.i_2.b, then returns
 * it unchanged.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

class SuspendResultContextContinuation(
    completion: ku.b_2<Any?>,
    context: CoroutineContext
) : mu.d_2(completion, context) {
    override fun invokeSuspend(result: Any?): Any? {
        hu.i_2.b(result)
        return result
    }
}
