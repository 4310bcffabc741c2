/*
 * Wraps target for three roles, each chosen by how the object is called. provideDelegate builds an
 * ObservableCapability from a service's capabilities. apply maps a value, casting target to
 * InvitationLambda for kind 0 and to a plain Function1 for any other kind. onConfigurationChanged
 * forwards the flag to AFa1zSDK.g.
 */
package app.invitation

import app.bridge2.BaseCrossplatformService
import app.bridge2.Function1Adapter
import app.bridge2.ObservableCapability
import com.appsflyer.internal.AFa1zSDK
import com.appsflyer.internal.AFc1bSDK
import kotlin.reflect.KProperty

class MappingLambda(
  val target: Any?,
  val kind: Int
) : io.reactivex.functions.Function<Any, Any?>, AFc1bSDK.AFa1vSDK {

  fun provideDelegate(thisRef: Any, property: KProperty<*>): Any {
    val factory = target as Function1<*, *>
    val service = thisRef as BaseCrossplatformService
    return ObservableCapability(service.capabilities, Function1Adapter(factory))
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(arg: Any): Any? {
    when (kind) {
      0 -> {
        return (target as InvitationLambda).invoke(arg)
      }
      1 -> {
        return (target as Function1<Any, Any?>).invoke(arg)
      }
      else -> {
        return (target as Function1<Any, Any?>).invoke(arg)
      }
    }
  }

  override fun onConfigurationChanged(value: Boolean) {
    AFa1zSDK.g(target as AFa1zSDK, value)
  }
}
