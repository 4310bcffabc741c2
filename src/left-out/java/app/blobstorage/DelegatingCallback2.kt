package app.blobstorage

import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.common.plugin.OrientationFunction
import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationResponse
import functions.TripleFunction
import io.sentry.b4_2
import io.sentry.p3_2
import io.sentry.s0_2
import kotlin.jvm.functions.Function1
import results.TripleResult

/**
 * One adapter object serves several callback interfaces; each method casts target to the type it
 * expects, so only the method matching the wrapped function may be called, or a ClassCastException
 * follows.
 */
class DelegatingCallback2(val target: Any) : io.reactivex.functions.Predicate<Any>,
  io.reactivex.functions.Function<Any, Any>, lt.f_2<Any, Any, Any, Any>, p3_2, IValueCallback<BrazeUser> {

  override fun test(t1: Any): Boolean = (target as FilterFunction).invoke(t1) as Boolean
  override fun apply(t1: Any): Any = (target as OrientationFunction).invoke(t1) as GetDeviceOrientationResponse
  override fun a(t1: Any, t2: Any, t3: Any): Any = (target as TripleFunction).invoke(t1, t2, t3) as TripleResult
  @Suppress("UNCHECKED_CAST")
  override fun onSuccess(result: BrazeUser?) {
    UserJavascriptInterfaceBase.a(target as Function1<BrazeUser?, Unit>, result)
  }
  /**
   * Tags the scope as video related before reporting, so the captured throwable carries both tags.
   */
  override fun c(scope: s0_2) {
    scope.d("is_video_related", "true")
    scope.d("local_video_playing", "true")
    b4_2.a(target as Throwable)
  }
}
