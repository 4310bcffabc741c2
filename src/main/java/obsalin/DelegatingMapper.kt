/*
 * Adapts a plain Kotlin function to RxJava's Function interface by calling it directly.
 */
package obsalin

import io.reactivex.functions.Function

internal class DelegatingMapper<I : Any, O>(val function: (I) -> O) : Function<I, O> {
  override fun apply(value: I): O = function(value)
}
