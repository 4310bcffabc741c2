/*
 * Adapts ActionCallback and LayerActionFunction instances to an RxJava Function, casting the
 * result to the type the index names: 0 and 1 expect an ActionCallback, 2 and above a
 * LayerActionFunction.
 */
package publish

import com.lorretor.crossplatform.dto.LocalVideoCompositionProto.RasterizedScene
import app.feature.LayerActionFunction
import layers.SceneData

/**
 * Mapper whose wrapped function is selected by [index].
 */
class ProcessingMapper(
  val captured: Any?,
  val index: Int,
) : io.reactivex.functions.Function<Any, Any>, io.sentry.util.j_2.a_2<String?> {

  override fun apply(input: Any): Any {
    when (index) {
      0 -> return (captured as ActionCallback).invoke(input) as Unit
      1 -> return (captured as ActionCallback).invoke(input) as io.reactivex.MaybeSource<*>
      2 -> return (captured as LayerActionFunction).invoke(input) as SceneData
      else -> return (captured as LayerActionFunction).invoke(input) as RasterizedScene
    }
  }

  /**
   * Only usable when captured is a String or null; any other capture throws ClassCastException.
   */
  override fun d(): String? {
    return captured as String?
  }
}
