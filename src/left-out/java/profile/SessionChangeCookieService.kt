package profile

import app.preferences.UserContext
import app.blobstorage.SwitchBrandCallable
import com.lorretor.gateway.api.virtual.session.SessionApiProto
import kv.g_2
import qt.b_2
import qt.c_2

/**
 * Fields are public because helpers such as BrandSwitchedEventRunnable reach into them.
 */
public class SessionChangeCookieService constructor(
      val profileClient: app.profile.ProfileApi,
      val userContextManager: app.preferences.UserContextManager,
      val remoteFlagsService: app.flags.remote.RemoteFlagsService,
      val profileAnalyticsClient: analytics.ProfileAnalyticsClient,
      val dispatchersProvider: dispatchers.DispatchersProvider,
) : SessionChangeCookieApi {
      /**
       * Flag refresh runs on the IO dispatcher so callers never block on the network.
       */
      override fun postSwitchUserOrBrand(): b_2 = g_2.a(
            dispatchersProvider.io()
      ) { remoteFlagsService.refreshFlags() }

      override fun switchBrand(
            brandId: String
      ): c_2 {
            // Deferred, so the brand switch only runs once subscribed
            return c_2(SwitchBrandCallable(1, brandId, this))
      }

      /**
       * Sends userContext.brand, not a separate id, so the context must already hold the target
       * brand.
       */
      override suspend fun sendSwitchBrandRequest(userContext: UserContext): Unit =
            kv.b_2.b(
                  profileClient.switchBrand(
                        body = SessionApiProto.SwitchBrandApiRequest.invoke(
                              brandId = userContext.brand
                        )
                  )
            )
}
