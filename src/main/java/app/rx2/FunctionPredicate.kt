package app.rx2

import io.reactivex.functions.Predicate

/**
 * A Predicate implementation for use with RxJava. Tests whether the [function] matches the
 * provided value.
 */
class FunctionPredicate<T : Any>(@JvmField val function: (T) -> Boolean) : Predicate<T> {
    /**
     * Exceptions thrown by function propagate out of test unchanged.
     */
    override fun test(t: T): Boolean = function(t)
}
