/*
 * Wraps a Kotlin lambda as an RxJava 3 Predicate returning its result.
 */
package app.analytics4

import io.reactivex.rxjava3.functions.Predicate

class PredicateAdapter(private val function: (Any) -> Boolean) : Predicate<Any> {
    override fun test(value: Any): Boolean = function(value)
}
