/*
 * Context-free counterpart of SuspendResultContextContinuation, returning each resumed result
 * unchanged.
 */
package app.coroutines

class SuspendResultContinuation(completion: ku.b_2<Any?>) :
    mu.h_2(completion) {
    override fun invokeSuspend(result: Any?): Any? {
        hu.i_2.b(result)
        return result
    }
}
