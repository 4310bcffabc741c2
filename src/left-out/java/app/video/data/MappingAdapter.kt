/*
 * Wraps a Kotlin function as an RxJava Function, calling it once per item.
 */
package app.video.data

import io.reactivex.functions.Function

class MappingAdapter<T1, T2>(private val function: (T1) -> T2) : Function<T1, T2>{
	override fun apply(p0: T1) = function(p0)
}
