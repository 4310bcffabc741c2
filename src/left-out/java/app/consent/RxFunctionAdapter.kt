package app.consent

import app.loadtracking.ResultHandler

class RxFunctionAdapter(
    val function: Function1<*, *>,
) : io.reactivex.functions.Function<Any, gt.n_2<*>>,
    io.reactivex.functions.Predicate<Any> {

    /**
     * Only valid when wrapping a ConsentFunction whose result is an Rx source.
     */
    override fun apply(p0: Any): gt.n_2<*> {
        return (function as ConsentFunction).invoke(p0) as gt.n_2<*>
    }

    /**
     * Only valid when the wrapped function returns a Boolean.
     */
    override fun test(p0: Any): Boolean {
        return (function as ResultHandler).invoke(p0) as Boolean
    }
}
