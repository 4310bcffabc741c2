package com.lorretor.crossplatform.common.plugin

import io.reactivex.functions.Function as MapFunction

/**
 * Forwards [apply] to a wrapped Kotlin function; [kind] selects which of the wrapped function types is expected.
 */
class DelegatingFunction(private val target: Any, private val kind: Int) : MapFunction<Any, Any> {

    /**
     * Both kinds cast target to a one-argument function, so any other target type throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        0 -> (target as (Any) -> Any).invoke(value)
        else -> (target as (Any) -> Any).invoke(value)
    }
}
