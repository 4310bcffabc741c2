package app.crossplatform

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Casts the wrapped function's result, so f must return a Boolean for test and a List for apply.
 */
internal class FunctionMapper(private val f: (Any?) -> Any?) : Function<Any, Any>, Predicate<Any> {

  override fun test(p0: Any): Boolean = f(p0) as Boolean

  override fun apply(p0: Any): Any = f(p0) as List<*>
}
