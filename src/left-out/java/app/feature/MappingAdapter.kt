/*
 * Adapts a function to an RxJava Function: atomType 1 calls an AudioTrackMapper, and any other
 * value passes the same input to a MultiTaskFunction.
 */
package app.feature

import audio.AudioTrackMapper

class MappingAdapter(
    val atom: Function1<*, *>,
    val atomType: Int,
) : io.reactivex.functions.Function<Any, Any?> {
    override fun apply(params: Any): Any? = when (atomType) {
        0 -> ((atom as MultiTaskFunction)).invoke(params)
        1 -> (atom as AudioTrackMapper).invoke(params)
        else -> ((atom as MultiTaskFunction)).invoke(params)
    }
}
