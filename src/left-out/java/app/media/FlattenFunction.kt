/*
 * Runs a ListOrStreamMapper as an RxJava Function and casts its result to an ObservableSource for
 * flatMap.
 */
package app.media

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class FlattenFunction(val mapper: ListOrStreamMapper) : Function<Any, ObservableSource<*>> {
  override fun apply(t: Any): ObservableSource<*> = mapper(t) as ObservableSource<*>
}
