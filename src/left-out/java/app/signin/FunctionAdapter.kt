/*
 * Adapts a Function1 to MapFunction by invoking it on each input; id only picks the result type it
 * is cast to.
 */
package app.signin

import functions.MapFunction
import gallery.ResolvedGalleryVideo
import kotlin.jvm.functions.Function1

class FunctionAdapter(private val function: Function1<*, *>, private val id: Int) : MapFunction<Any, Any> {
    override fun apply(input: Any): Any {
        return when(id) {
0 -> (function as Function1<Any, SignInResult>).invoke(input)

            else -> (function as Function1<Any, ResolvedGalleryVideo>).invoke(input)
        }
    }
}
