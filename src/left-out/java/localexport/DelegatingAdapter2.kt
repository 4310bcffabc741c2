/*
 * Wraps one delegate object so it can act as an RxJava Function or as a property delegate provider
 * for BaseCrossplatformService properties. The integer selector decides which cast apply() uses.
 * provideDelegate always treats the delegate as a three-argument function.
 */
package localexport

import app.bridge2.BaseCrossplatformService
import app.bridge2.CoroutineCapability
import app.bridge2.SuspendCapabilityLambda
import app.consent.CapabilitiesMapper
import com.lorretor.crossplatform.dto.HostCapabilitiesProto.GetCapabilitiesResponse
import io.reactivex.functions.Function
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class DelegatingAdapter2(
  private val delegate: Any,
  // Selects what the delegate is and which branch apply() takes
  private val Star: Int
) : Function<Any, Any>,
  PropertyDelegateProvider<BaseCrossplatformService, CoroutineCapability<Any>> {

  /**
   * Fixes the selector at 3, so apply() on such an instance takes the else branch.
   */
  constructor(function: Function3<*, *, *, *>) : this(function, 3)

  override fun provideDelegate(
    baseCrossplatformService: BaseCrossplatformService,
    kProperty: KProperty<*>
  ): CoroutineCapability<Any> {
    // Each delegated property gets a new CoroutineCapability bound to the owning service's
    // serviceScope. The property itself is not inspected.
    return CoroutineCapability(
      baseCrossplatformService.serviceScope,
      SuspendCapabilityLambda(
        delegate as Function3<*, *, *, *>,
        null
      )
    )
  }

  override fun apply(t: Any): Any {
    return when (Star) {
      0 -> (delegate as AnalyticsEvents).invoke(t)
      else -> (delegate as CapabilitiesMapper).invoke(t) as GetCapabilitiesResponse
    }
  }
}
