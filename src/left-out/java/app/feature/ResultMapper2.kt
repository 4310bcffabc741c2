/*
 * Adapts a Kotlin function to an RxJava Function and casts the result by kind. Kinds 0 and 1
 * expect a DeepLinkMapper; other kinds expect a SingleSourceMapper. A wrong function type throws
 * ClassCastException.
 */
package app.feature

import app.render.Mask
import functions.SingleSourceMapper
import io.reactivex.SingleSource
import io.reactivex.functions.Function

// === ResultMapper2 ===
class ResultMapper2(val function: (Any) -> Any, val kind: Int) : Function<Any, Any> {
    override fun apply(arg: Any): Any = when (this.kind) {
        0 -> (this.function as DeepLinkMapper).invoke(arg) as Mask.VideoMask
        1 -> (this.function as DeepLinkMapper).invoke(arg) as SingleSource<*>
        else -> (this.function as SingleSourceMapper).invoke(arg) as SingleSource<*>
    }
}
