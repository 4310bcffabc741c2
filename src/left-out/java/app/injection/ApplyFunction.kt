/*
 * Adapts a Kotlin function to the reactive MapFunction interface, using kind to pick which
 * function type the wrapped mapper is cast to before invoking it.
 */
package app.injection

import app.feature.AssetMatchFunction
import reactive.functions.MapFunction
import kotlin.jvm.functions.Function1

// kind 0 applies a MapperFunction, any other kind an AssetMatchFunction
class ApplyFunction(
    private val mapper: Function1<*, *>,
    private val kind: Int
) : MapFunction<Any, Any?> {
    override fun apply(t: Any): Any? {
        when (kind) {
            0 -> return (mapper as MapperFunction).invoke(t)
            else -> return (mapper as AssetMatchFunction).invoke(t)
        }
    }
}
