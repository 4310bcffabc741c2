/*
 * Exposes a Kotlin function as an RxJava 2 Function and Predicate. apply needs a ConsentFunction
 * that returns a MaybeSource, and test needs a ResultHandler that returns a Boolean; otherwise the
 * casts throw.
 */
package app.consent

import app.loadtracking.ResultHandler

class RxFunctionAdapter(
    val function: Function1<*, *>,
) : io.reactivex.functions.Function<Any, io.reactivex.MaybeSource<*>>,
    io.reactivex.functions.Predicate<Any> {

    override fun apply(p0: Any): io.reactivex.MaybeSource<*> {
        return (function as ConsentFunction).invoke(p0) as io.reactivex.MaybeSource<*>
    }

    override fun test(p0: Any): Boolean {
        return (function as ResultHandler).invoke(p0) as Boolean
    }
}
