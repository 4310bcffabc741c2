/*
 * Exposes a Kotlin function to RxJava. For apply, kind 0 expects a MaybeSource result and any
 * other kind expects PosterframeFileData, while test ignores kind and needs a Boolean result.
 */
package app.blobstorage

import app.video.model.PosterframeFileData
import publish.SwitchFunction1

class FunctionWrapper(
    private val function: (Any) -> Any?,
    private val kind: Int,
) : io.reactivex.functions.Function<Any, Any?>, io.reactivex.functions.Predicate<Any> {
    override fun apply(block: Any): Any? = when (kind) {
        0 -> (function as ActionFunction)(block) as io.reactivex.MaybeSource<*>
        else -> (function as SwitchFunction1)(block) as PosterframeFileData
    }

    override fun test(value: Any): Boolean = (function as SwitchFunction1)(value) as Boolean
}
