package com.lorretor.crossplatform.common.plugin

import lt.g_2

/**
 * Adapts a Kotlin lambda to g_2, and apply returns the lambda's result unchanged.
 */
class FunctionMapper<T, R>(private val function: (t: T) -> R) : g_2<T, R> {
  override fun apply(t: T): R? {
    return function.invoke(t)
  }
}
