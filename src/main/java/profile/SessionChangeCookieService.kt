/*
 * Implements brand switching over the profile API: switchBrand sends the switch, then refreshes
 * remote flags, then records analytics, each step starting only after the previous one completes.
 * The flag refresh runs as a coroutine on the provider's IO dispatcher, bridged to Rx.
 * sendSwitchBrandRequest instead suspends on the same API call, taking the brand from a user
 * context, with no refresh or analytics.
 */
package profile

import app.preferences.UserContext
import com.lorretor.analytics.protos.events.mobile.ProfileEventAnalyticsProto.BrandSwitchedEventProperties
import com.lorretor.gateway.api.virtual.session.SessionApiProto
import io.reactivex.Completable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable

public class SessionChangeCookieService constructor(
      val profileClient: app.profile.ProfileApi,
      val userContextManager: app.preferences.UserContextManager,
      val remoteFlagsService: app.flags.remote.RemoteFlagsService,
      val profileAnalyticsClient: analytics.ProfileAnalyticsClient,
      val dispatchersProvider: dispatchers.DispatchersProvider,
) : SessionChangeCookieApi {
      /**
       * rxCompletable is cold, so each subscription starts a new refresh; it completes when
       * refreshFlags returns and errors with whatever it throws.
       */
      override fun postSwitchUserOrBrand(): Completable = rxCompletable(
            dispatchersProvider.io()
      ) { remoteFlagsService.refreshFlags() }

      override fun switchBrand(
            brandId: String
      ): Completable {
            // Deferred, so the brand switch only runs once subscribed. Fails with a
            // NullPointerException when no user context is present. The brand-switched event is
            // tracked only after the switch and the post-switch actions complete.
            return Completable.defer {
                  val properties = BrandSwitchedEventProperties(userContextManager.getUserContext()!!.brand, brandId)
                  profileClient.switchBrand(SessionApiProto.SwitchBrandApiRequest.invoke(brandId)).ignoreElement()
                        .andThen(postSwitchUserOrBrand())
                        .andThen(Completable.fromAction(BrandSwitchedEventRunnable(this, properties)))
            }
      }

      /**
       * await suspends until the switch call's result arrives and rethrows its error; the returned
       * value is dropped.
       */
      override suspend fun sendSwitchBrandRequest(userContext: UserContext) {
            profileClient.switchBrand(
                  SessionApiProto.SwitchBrandApiRequest.invoke(
                        id = userContext.brand
                  )
            ).await()
      }
}
