/*
 * Puts one target object behind several callback interfaces: a filter predicate, an orientation
 * mapper, a three-argument function, a user-value callback and a Sentry scope callback. Each
 * method casts target to the type its interface needs, so target only has to fit the method a
 * caller actually invokes.
 */
package app.blobstorage

import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.ui.UserJavascriptInterfaceBase
import com.lorretor.crossplatform.common.plugin.OrientationFunction
import com.lorretor.crossplatform.dto.OrientationProto.GetDeviceOrientationResponse
import functions.TripleFunction
import io.sentry.Sentry
import io.sentry.ScopeCallback
import io.sentry.IScope
import kotlin.jvm.functions.Function1
import results.TripleResult

class DelegatingCallback2(val target: Any) : io.reactivex.functions.Predicate<Any>,
  io.reactivex.functions.Function<Any, Any>, lt.f_2<Any, Any, Any, Any>, ScopeCallback, IValueCallback<BrazeUser> {

  override fun test(t1: Any): Boolean = (target as FilterFunction).invoke(t1) as Boolean
  override fun apply(t1: Any): Any = (target as OrientationFunction).invoke(t1) as GetDeviceOrientationResponse
  override fun a(t1: Any, t2: Any, t3: Any): Any = (target as TripleFunction).invoke(t1, t2, t3) as TripleResult
  @Suppress("UNCHECKED_CAST")
  override fun onSuccess(result: BrazeUser?) {
    UserJavascriptInterfaceBase.a(target as Function1<BrazeUser?, Unit>, result)
  }
  override fun run(scope: IScope) {
    // Both tags are set on the scope before the capture, so the report for target carries them;
    // target must be a Throwable.
    scope.setTag("is_video_related", "true")
    scope.setTag("local_video_playing", "true")
    Sentry.captureException(target as Throwable)
  }
}
