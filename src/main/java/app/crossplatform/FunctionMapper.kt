/*
 * Wraps one function as an RxJava predicate and mapper, casting results to Boolean or List.
 */
package app.crossplatform

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

internal class FunctionMapper(private val f: (Any?) -> Any?) : Function<Any, Any>, Predicate<Any> {

  override fun test(value: Any): Boolean = f(value) as Boolean

  override fun apply(value: Any): Any = f(value) as List<*>
}
