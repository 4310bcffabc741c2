/*
 * Bundles several unrelated zero-argument producers behind one function type: the constructor
 * fixes a target and a kind code, and each call casts the target to the type that kind expects and
 * returns that producer's result, so a mismatched pair fails at runtime with a cast error.
 */
package app.colorpicker

import androidx.lifecycle.ViewModelProvider
import com.braze.Braze
import com.braze.storage.SdkMetadataDataStoreProvider
import com.lorretor.eyedropper.feature.EyedropperFragment
import org.json.JSONObject
import services.SharedService
import wiring.ServiceHolder

/**
 * Shared zero-argument factory; [kind] selects which value is produced from [target].
 */
class ServiceProvider(
  private val target: Any,
  private val kind: Int,
) : () -> Any? {

  /**
   * Any kind outside 0 to 6 is not rejected; it falls through to the last branch.
   */
  override fun invoke(): Any? =
    when (kind) {
      // Reads the held provider on every call, so each invocation may return a different factory
      // instance.
      0 -> (target as EyedropperFragment).viewModelFactory.get() as ViewModelProvider.Factory
      1 -> SdkMetadataDataStoreProvider.Companion.b(target as Set<*>)
      2 -> Braze.O(target as Braze)
      3 -> com.braze.triggers.actions.c.d(target as com.braze.triggers.events.b)
      4 -> com.braze.triggers.managers.f.e(target as com.braze.triggers.actions.h)
      5 -> com.braze.triggers.utils.c.a(target as JSONObject)
      6 -> (target as ServiceHolder).serviceProvider.get() as SharedService
      else -> com.braze.models.response.g.b(target as com.braze.models.response.g)
    }
}
