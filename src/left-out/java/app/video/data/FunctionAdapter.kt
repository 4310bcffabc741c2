/*
 * Adapts a SwitchUserResultMapper to an RxJava Function by calling it and casting its result to
 * VideoResult.
 */
package app.video.data

import app.video.model.VideoResult
import io.reactivex.functions.Function
import publish.SwitchUserResultMapper

internal class FunctionAdapter(val transform: SwitchUserResultMapper) : Function<Any, VideoResult> {
    override fun apply(p0: Any): VideoResult {
        return transform.invoke(p0) as VideoResult
    }
}
