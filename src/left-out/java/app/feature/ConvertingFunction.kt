/*
 * Adapts a function to an RxJava Function: atomType 0 passes the input, cast to a List, to a
 * MaskedLayerFunction, and any other value passes it to a SwitchFunction.
 */
package app.feature

import com.lorretor.crossplatform.common.plugin.SwitchFunction

class ConvertingFunction(
    val atom: Function1<*, *>,
    val atomType: Int,
) : io.reactivex.functions.Function<Any, Any?> {
    override fun apply(params: Any): Any? = when (atomType) {
        0 -> ((atom as MaskedLayerFunction)).invoke(params as List<*>)
        1 -> ((atom as SwitchFunction)).invoke(params)
        else -> ((atom as SwitchFunction)).invoke(params)
    }
}
