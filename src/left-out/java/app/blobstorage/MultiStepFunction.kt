/*
 * Packs four unrelated one-argument functions behind a variant code: matching a registry entry to
 * a file, building a publish pipeline from a NativePublishService, firing an activity event, and
 * calling f(null) on an nv.c_2.
 */
package app.blobstorage

import app.files.FileRegistry
import app.publish.NativePublishFunction
import app.publish.NativePublishListFunction
import app.publish.NativePublishService
import app.webx.WebXEvent
import com.lorretor.crossplatform.feature.base.WebXActivity
import java.io.File

/** Function whose behaviour is selected by [variant]. */
class MultiStepFunction(val target: Any?, val variant: Int) : (Any?) -> Any? {

  /**
   * The waiter argument is ignored; this constructor only stores the mutex and fixes the variant
   * at 3.
   */
  constructor(mutex: nv.c_2, waiter: nv.c_2.a_2) : this(mutex, 3)

  override fun invoke(p1: Any?): Any? =
      when (variant) {
        0 -> {
          val file = target as File
          val entry = p1 as FileRegistry.Entry
          entry.file == file
        }
        // Zips the three capability singles with du.b_2.a, then passes the result through vt.s_2
        // twice, first with the list step and then with the publish step; the resulting Single is
        // returned, not subscribed.
        1 -> {
          val service = target as NativePublishService
          val zipped = io.reactivex.Single.zip(
              service.firstCapabilitySource.single,
              service.secondCapabilitySource.single,
              service.thirdCapabilitySource.single,
              du.b_2.a
          )
          val listed = vt.s_2(zipped, MappingFunction(NativePublishListFunction(service, 0), 2))
          vt.s_2(listed, DelegatingFunction(NativePublishFunction(service, 0), 1))
        }
        2 -> {
          val activity = target as WebXActivity
          // A null hash, or one that differs from this activity's hashCode, dispatches the event;
          // only a matching hash suppresses it.
          val ownerHash = p1 as Int?
          if (ownerHash == null || activity.hashCode() != ownerHash) {
            activity.dispatchEvent(WebXEvent(0))
          }
          Unit
        }
        else -> {
          (target as nv.c_2).f(null)
          Unit
        }
      }
}
