/*
 * Runs deferred work chosen by kind. Kind 0 purges expired blobs and then reads the one stored
 * under key. Other kinds build a brand switch to key from the switcher's session client, its
 * post-switch actions and an action that tracks the switch.
 */
package app.blobstorage

import brandswitch.BrandSwitcher
import brandswitch.TrackBrandSwitchedAction
import com.lorretor.analytics.protos.events.mobile.ProfileEventAnalyticsProto.BrandSwitchedEventProperties
import com.lorretor.gateway.api.virtual.session.SessionApiProto.SwitchBrandApiRequest
import java.util.concurrent.Callable

class SwitchBrandCallable(
  val kind: Int,
  val key: String,
  val cache: Any,
) : Callable<Any?> {

  override fun call(): Any? {
    when (kind) {
      0 -> {
        val storage = cache as BlobStorage
        storage.deleteExpired()
        return storage.readBlob(key)
      }
      else -> {
        val switcher = cache as BrandSwitcher
        val user = switcher.userContextProvider.get()!!
        val brand = user.brandId
        // The properties pair the user's brand as read before the switch with the requested key.
        val properties = BrandSwitchedEventProperties(brand, key)
        val switchRequest = switcher.sessionClient.switchBrand(SwitchBrandApiRequest.invoke(key))
        val switched = qt.h_2(switchRequest)
        val afterSwitch = qt.a_2(switched, switcher.postSwitchActions())
        val track = qt.f_2(TrackBrandSwitchedAction(switcher, properties))
        return qt.a_2(afterSwitch, track)
      }
    }
  }
}
