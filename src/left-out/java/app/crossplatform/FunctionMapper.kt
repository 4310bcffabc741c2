package app.crossplatform

import lt.g_2
import lt.h_2

/**
 * Casts the wrapped function's result, so f must return a Boolean for test and a List for apply.
 */
internal class FunctionMapper(private val f: (Any?) -> Any?) : g_2<Any>, h_2<Any, Any> {

  override fun test(p0: Any): Boolean = f(p0) as Boolean

  override fun apply(p0: Any): Any = f(p0) as List<*>
}
