/*
 * Continuation with an explicit context: on the first resume it runs block(receiver, this), on the
 * second it returns the resumed result, and any later resume throws.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

class CreateCoroutineContextContinuation(
    completion: dv.a_2,
    context: CoroutineContext,
    val block: Function2<Any?, Any?, Any?>,
    val receiver: dv.a_2
) : mu.d_2(completion, context) {
    /**
     * Steps from 0 to 1 to 2, one step per invokeSuspend call.
     */
    var state: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (state) {
            0 -> {
                state = 1
                hu.i_2.b(result)
                return block(receiver, this)
            }

            1 -> {
                state = 2
                hu.i_2.b(result)
                return result
            }

            else -> {
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
