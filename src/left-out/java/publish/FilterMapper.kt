/*
 * Adapts one wrapped Kotlin function to RxJava's Predicate and Function, with kind choosing the
 * cast in apply.
 */
package publish

import app.feature.AnimationRenderFunction
import app.profile.UpdateUserCall
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class FilterMapper<T: Any, R: Any?>(
    private val function: Function1<T, R>,
    private val kind: Int
) : Predicate<T>, Function<T, R> {

    override fun test(t: T): Boolean {
        // Filtering only works when the wrapped function is a ValueFunction; any other type throws
        // ClassCastException here.
        return (function as ValueFunction<T, Boolean>)(t)
    }

    override fun apply(t: T): R {
        val ret = when(kind) {
            // Kind 1 casts to AnimationRenderFunction; every other kind casts to UpdateUserCall.
            1 -> (function as AnimationRenderFunction)(t)
            else -> (function as UpdateUserCall)(t)
        }
        return ret as R
    }

}
