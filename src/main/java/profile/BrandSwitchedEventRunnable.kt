/*
 * Wraps the brand-switched analytics call as an Rx Action, so a Completable sends these properties
 * through the service's analytics client when it runs.
 */
package profile

import com.lorretor.analytics.protos.events.mobile.ProfileEventAnalyticsProto
import io.reactivex.functions.Action

class BrandSwitchedEventRunnable(
  private val service: SessionChangeCookieService,
  private val props: ProfileEventAnalyticsProto.BrandSwitchedEventProperties
) : Action {
  override fun run() {
    service.profileAnalyticsClient.brandSwitchedEvent(
      props = props
    )
  }
}
