/*
 * Formats string resources in the LocaleProvider's primary locale rather than the device's locale.
 */
package app.localization

import android.content.Context
import android.content.res.Configuration
import locale.LocaleProvider

class LocalizedStringFormatter(
  private val context: Context,
  private val langauge: LocaleProvider
) {

  fun formatString(resId: Int, vararg formatArgs: Any): String {
    return context.run {
      // Copying the configuration leaves the app's own resources untouched, and each call builds a
      // new derived context.
      Configuration(resources.configuration)
          .let { newConfig ->
            newConfig.setLocale(langauge.getPrimaryLocale())
            newConfig
          }
          .let(::createConfigurationContext)
    }
        .getString(resId)
        .let { String.format(it, *formatArgs) }
  }
}
