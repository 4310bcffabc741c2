/*
 * Wraps a ConsentBitsDecoder as an RxJava 2 Function and Predicate and casts its output: a Set for
 * case 0, a NavigationAction otherwise, and a Boolean in test.
 */
package app.consent

import app.provider2.NavigationAction

class RxFunctionWrapper(
    val delegate: Function1<*, *>,
    val caseIndex: Int
) : io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Predicate<Any> {
    override fun apply(value: Any): Any {
        return when (this.caseIndex) {
            0 -> (this.delegate as ConsentBitsDecoder).invoke(value) as Set<*>
            else -> (this.delegate as ConsentBitsDecoder).invoke(value) as NavigationAction
        }
    }

    override fun test(value: Any): Boolean {
        // Passes only when the decoder yields a Boolean, as its case 1 does when given a Boolean.
        return (this.delegate as ConsentBitsDecoder).invoke(value) as Boolean
    }
}
