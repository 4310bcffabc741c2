/*
 * Wraps a function as both an RxJava Predicate and an RxJava Function: test always treats fn as
 * NotPermissionDenied, while apply picks ExportProgressMapper for kind 1 and CacheLookup
 * otherwise.
 */
package app.camera

import app.cache.CacheLookup
import app.feature.ExportProgressMapper
import com.lorretor.crossplatform.localmedia.ui.CameraResult
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class FunctionPredicateAdapter(private val fn: Function1<*, *>, private val kind: Int) : Predicate<Any>, Function<Any, Any> {
  override fun test(t: Any): Boolean = (fn as NotPermissionDenied).invoke(t as CameraResult)
  override fun apply(t: Any): Any = when (kind) {
    1 -> (fn as ExportProgressMapper).invoke(t)
    else -> (fn as CacheLookup).invoke(t)
  }
}
