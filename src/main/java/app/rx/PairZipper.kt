package app.rx

import io.reactivex.functions.BiFunction

/** Zips two elements together into a Pair. */
public object PairZipper : BiFunction<Any, Any, Any> {
    /**
     * t becomes the first element and u the second, neither ever null.
     */
    override fun apply(t: Any, u: Any): Any = Pair(t, u)
}
