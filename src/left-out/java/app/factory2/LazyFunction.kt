/*
 * Lets one class act as several no-argument functions: the constructor stores a target and a
 * selector, and invoke casts the target to the type its branch expects and returns that call's
 * result.
 */
package app.factory2

import com.braze.images.DefaultBrazeImageLoader
import com.braze.managers.r as r_2
import com.braze.storage.TriggerDataStoreProvider
import com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingActivity
import java.util.ArrayList

/** Runs the deferred call selected by [kind] on [f]. */
class LazyFunction(private val f: Any?, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? {
    // A target of the wrong type throws ClassCastException, and any kind other than 0 to 3 falls
    // through to the last branch.
    return when (kind) {
      0 -> (f as CanvaCastOnboardingActivity).viewModelFactory
      1 -> TriggerDataStoreProvider.a(f as ArrayList<*>)
      2 -> com.braze.dispatch.f.a(f as com.braze.dispatch.f)
      3 -> DefaultBrazeImageLoader.i(f as String)
      else -> r_2.a(f as r_2)
    }
  }
}
