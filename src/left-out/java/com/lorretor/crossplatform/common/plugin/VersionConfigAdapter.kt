/*
 * Casts one untyped target, at each call, to the type the invoked interface needs. So only the
 * methods that match what the target really is can succeed.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.dynamicconfig.dto.ClientConfigProto
import functions.FilterFunction
import functions.MapFunction
import io.sentry.ScopeCallback
import io.sentry.IScope

/**
 * Shares one wrapped target between a mapping function, a predicate and a Sentry scope callback.
 */
class VersionConfigAdapter(private val target: Any) :
    FilterFunction<Any>, ScopeCallback, MapFunction<Any, ClientConfigProto.AndroidVersionsConfig> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ClientConfigProto.AndroidVersionsConfig =
        (target as (Any) -> ClientConfigProto.AndroidVersionsConfig).invoke(value)

    /**
     * The target must be a String here, or the cast throws ClassCastException.
     */
    override fun run(scope: IScope) {
        scope.L(target as String)
    }

    /**
     * The cast checks only that the target is a one-argument function. A lambda returning a
     * non-Boolean fails when its result is unboxed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(value: Any): Boolean = (target as (Any) -> Boolean).invoke(value)
}
