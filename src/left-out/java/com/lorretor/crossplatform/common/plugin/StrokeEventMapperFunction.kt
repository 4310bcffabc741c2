package com.lorretor.crossplatform.common.plugin

class StrokeEventMapperFunction(private val function: (Any?) -> Any?) : lt.g_2<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function.invoke(t);
    }
}
