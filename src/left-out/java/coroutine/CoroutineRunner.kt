/*
 * Starts a suspend block as a new coroutine on the given receiver, reporting to completion, and
 * resumes it through its interceptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.internal.resumeCancellableWith

internal object CoroutineRunner {

  @JvmStatic
  fun runCoroutine(
      receiver: AbstractCoroutine<Any?>?,
      completion: AbstractCoroutine<Any?>,
      block: suspend AbstractCoroutine<Any?>?.() -> Any?
  ) {
    try {
      block.createCoroutineUnintercepted(receiver, completion)
          .intercepted()
          .resumeCancellableWith(Result.success(Unit))
    } catch (throwable: Throwable) {
      // If starting throws, a DispatchException is replaced by its cause when it has one.
      // Completion then receives the failure, and the same throwable is rethrown to the caller.
      val finalThrowable =
          if (throwable is DispatchException) throwable.cause ?: throwable else throwable
      completion.resumeWith(Result.failure(finalThrowable))
      throw finalThrowable
    }
  }
}
