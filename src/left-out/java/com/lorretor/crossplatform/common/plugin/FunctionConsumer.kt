package com.lorretor.crossplatform.common.plugin

import lt.e_2

/**
 * Adapts a Kotlin lambda to e_2, and accept calls it with each result.
 */
class FunctionConsumer<T>(private val function: (t: T) -> Unit) : e_2<T> {
  override fun accept(result: T) {
    function.invoke(result)
  }
}
