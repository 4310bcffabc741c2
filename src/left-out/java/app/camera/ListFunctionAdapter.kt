/*
 * Exposes an ExtractorFunction as an RxJava Function by casting its result to List.
 */
package app.camera

import io.reactivex.functions.Function

class ListFunctionAdapter(private val fn: ExtractorFunction) : Function<Any, List<*>> {
  override fun apply(t: Any): List<*> = fn(t) as List<*>
}
