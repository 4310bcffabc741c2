/*
 * Groups stateless helpers: checked int addition, ASCII-only lowercasing, and turning a
 * UserOperationStore's completion into a CompleterFuture.
 */
package app.util

import adapters.FutureResolver
import futures.CompleterFuture
import futures.FutureCompleter
import handlers.CompletionForwarder
import operations.UserOperationStore

object CompatUtils {
    fun addChecked(i: Int, l: Long): Int {
        return try {
            // toIntExact (for a long outside int range) and addExact (for a sum that overflows)
            // both throw ArithmeticException, which is rewrapped as IllegalArgumentException.
            Math.addExact(i, Math.toIntExact(l))
        } catch (e: ArithmeticException) {
            throw IllegalArgumentException("Argument too large or result overflows", e)
        }
    }

    fun toAsciiLowerCase(s: String): String {
        val length: Int = s.length
        // Copies the string only once an uppercase ASCII letter is found, and otherwise returns s
        // itself; XOR 32 turns 'A' (65) into 'a' (97).
        for (i in 0 until length) {
            if (s[i] in 'A'..'Z') {
                val chars = s.toCharArray()
                for (j in i until length) {
                    val c = chars[j]
                    if (c in 'A'..'Z') {
                        chars[j] = (c.code xor 32).toChar()
                    }
                }
                return String(chars)
            }
        }
        return s
    }

    fun asListenableFuture(userOperationStore: UserOperationStore): CompleterFuture<out Any?> {
        val completer = FutureCompleter<Any?>()
        val future = CompleterFuture(completer)
        completer.future = future
        completer.tag = FutureResolver::class.java
        // If registering the completion handler throws, the exception is stored on the future
        // rather than propagated.
        try {
            userOperationStore.invokeOnCompletion(CompletionForwarder(completer, userOperationStore))
            completer.tag = "Deferred.asListenableFuture"
        } catch (ex: Exception) {
            future.delegate.setException(ex)
        }
        return future
    }
}
