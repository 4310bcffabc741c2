/*
 * Wraps a Kotlin function as an RxJava Function, and apply simply delegates to it.
 */
package com.lorretor.crossplatform.common.plugin

class StrokeEventMapperFunction(private val function: (Any?) -> Any?) : io.reactivex.functions.Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return function.invoke(t);
    }
}
