/*
 * Acts as both an RxJava mapping Function and a Predicate over the wrapped lambda. For mapping,
 * kind picks the lambda type and the result cast, while test treats the lambda as an AckFilter
 * whatever the kind.
 */
package app.media

import app.video.data.VideoResponseMapper
import com.lorretor.crossplatform.core.bus.AckFilter
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import app.filedrop.TypedUri

class MediaFilter(val function: Function1<*, *>, val kind: Int): Function<Any, Any>, Predicate<Any> {
  override fun apply(t: Any): Any = when (kind) {
    0 -> (function as MediaMapper).invoke(t) as LocalMediaReference
    2 -> (function as VideoResponseMapper).invoke(t) as List<*>
    else -> (function as MediaMapper).invoke(t) as TypedUri
  }

  override fun test(t: Any): Boolean = (function as AckFilter).invoke(t) as Boolean
}
