package com.lorretor.crossplatform.common.plugin

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin lambda to Function, and apply returns the lambda's result unchanged.
 */
class FunctionMapper<T, R>(private val function: (t: T) -> R) : Function<T, R> {
  override fun apply(t: T & Any): R? {
    return function.invoke(t)
  }
}
