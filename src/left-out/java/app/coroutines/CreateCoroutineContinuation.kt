/*
 * Same two-step runner as CreateCoroutineContextContinuation, but built on mu.h_2 from the
 * completion alone, with no explicit context.
 */
package app.coroutines

class CreateCoroutineContinuation(
    completion: dv.a_2,
    val receiver: dv.a_2,
    val block: Function2<Any?, Any?, Any?>
) : mu.h_2(completion) {
    /**
     * 0 before the block runs, 1 after it runs, 2 once finished; in state 2 any further call is
     * rejected.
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
