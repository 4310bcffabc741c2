package app.rx2

import app.activity.ActionDispatcher
import app.camera.MapperAdapter
import app.video.data.VideoRepository

/**
 * Kind 0 applies the mapper in [target] and wraps a non-null result in a Maybe.
 * Any other kind maps a list of video infos with the [VideoRepository] in [target].
 */
class ComposedVideoMapper(val target: Any, val kind: Int) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any): Any = when (kind) {
        // A null mapper result becomes the empty value from justOrEmpty instead of a null.
        0 -> (target as (Any) -> Any?).invoke(value).justOrEmpty()
        else -> {
            // Kinds other than 0 need a VideoRepository target and a List value, or these casts
            // throw.
            val repository = target as VideoRepository
            val videoInfos = io.reactivex.Observable.g(value as List<*>)
            val mapper = MapperAdapter(ActionDispatcher(repository, 1), 2)
            nt.b_2.c(2, "prefetch")
            tt.c_2(videoInfos, mapper).m()
        }
    }
}
