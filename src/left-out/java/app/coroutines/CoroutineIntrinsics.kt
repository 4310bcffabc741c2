/*
 * Builds continuations for two-argument blocks: createCoroutine either wraps a block or lets it
 * create its own, and invokeWithContinuation calls a function with a wrapped completion.
 */
package app.coroutines

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Delegates to mu.d_2.intercepted() when the receiver is one; otherwise, or if that yields null,
 * returns the receiver itself.
 */
fun <T> ku.b_2<T>.intercepted(): ku.b_2<T> =
    (this as? mu.d_2)?.intercepted() ?: this

fun createCoroutine(
    receiver: dv.a_2,
    completion: dv.a_2,
    block: Function2<Any?, Any?, Any?>
): ku.b_2<Unit> {
    // A block that is an mu.a_2 builds its own continuation; others get a wrapper, context-free
    // only when the completion's context is identically EmptyCoroutineContext.
    return if (block !is mu.a_2)
        if (completion.context === EmptyCoroutineContext)
            CreateCoroutineContinuation(completion, receiver, block)
        else
            CreateCoroutineContextContinuation(
                completion = completion,
                context = completion.context,
                block = block,
                receiver = receiver
            )
    else
        block.create(receiver, completion)
}

// Invokes the function directly, handing it a continuation that wraps the completion.
fun <R, T> Function2<R, ku.b_2<T>, Any?>.invokeWithContinuation(
    receiver: R,
    completion: ku.b_2<T>
): Any? {
    val context = completion.context
    val continuation: mu.a_2 =
        if (context === EmptyCoroutineContext)
            SuspendResultContinuation(completion as ku.b_2<Any?>)
        else
            SuspendResultContextContinuation(completion as ku.b_2<Any?>, context)
    return invoke(receiver, continuation)
}
