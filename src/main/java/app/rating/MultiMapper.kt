/*
 * Converts a value according to variant: 0 copies a client-config review-prompt proto's three
 * fields into ReviewPromptConfig, and any other variant reads the "argument" parcelable from an
 * Intent.
 */
package app.rating

import android.content.Intent
import app.media4.getParcelableExtraCompat
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.dynamicconfig.dto.ClientConfigProto

class MultiMapper(private val variant: Int) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? =
    when (variant) {
      // Each cast throws if the value's type does not match the variant.
      0 -> {
        val config = value as ClientConfigProto.ReviewPromptConfig
        ReviewPromptConfigService.ReviewPromptConfig(
          activationEventNames = config.activationEventNames,
          minimumActivationEventsCount = config.minimumActivationEventsCount,
          minimumDaysSinceLastPrompt = config.minimumDaysSinceLastPrompt
        )
      }
      else -> (value as Intent).getParcelableExtraCompat("argument", HomeXArgument::class.java)
    }
}
