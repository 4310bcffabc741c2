/*
 * A zero-argument function that, by i, passes obj to one of three library helpers or wraps a byte
 * array in a ByteArrayInputStream, and returns whatever that step produces.
 */
package app.dispatch2

import com.braze.models.FeatureFlag
import com.braze.requests.w_2
import com.braze.storage.FeatureFlagsDataStoreProvider
import java.io.ByteArrayInputStream

public class FeatureFlagSupplier(val obj: Any, val i: Int) : () -> Any {

  override fun invoke(): Any =
      when (i) {
        0 -> w_2.a(obj as com.braze.models.response.d)
        1 -> ByteArrayInputStream(obj as ByteArray)
        2 -> FeatureFlagsDataStoreProvider.Companion.b(obj as FeatureFlag)
        else -> com.braze.managers.g.b(obj as com.braze.managers.d)
      }
}
