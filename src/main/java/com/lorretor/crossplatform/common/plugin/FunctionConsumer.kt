package com.lorretor.crossplatform.common.plugin

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer, and accept calls it with each result.
 */
class FunctionConsumer<T>(private val function: (t: T) -> Unit) : Consumer<T> {
  override fun accept(result: T) {
    function.invoke(result)
  }
}
