/*
 * Wraps another LocaleManager and forwards every call to it. After setAppLocale, it asks the
 * wrapped manager which locale the context actually gets. If that locale's language differs from
 * the requested tag's language, it reports an error to LoadTracing.
 */
package app.base

import android.content.Context
import app.loadtracking.LoadTracing
import locale.LocaleManager
import java.util.Locale

class TelemetryLocaleHelper(
    private val context: Context,
    private val localeHelper: LocaleManager,
    private val localeTelemetry: LoadTracing,
) : LocaleManager {
    override fun resolveLocale(locale: Locale, fallbackLocale: Locale): Locale {
        return localeHelper.resolveLocale(locale, fallbackLocale)
    }

    override fun setAppLocale(locale: String) {
        localeHelper.setAppLocale(locale)
        val selectedLocale = Locale.forLanguageTag(locale)!!
        val actualLocale =
            localeHelper.getLocaleForContext(context, selectedLocale)

        // Only languages are compared, so a region change such as requesting en-GB and getting
        // en-US is not reported.
        if (actualLocale.language != selectedLocale.language) {
            localeTelemetry.trackError(
                requestedLanguageTag = locale,
            )
        }
    }

    override fun getLocaleForContext(context: Context, requestedLocale: Locale): Locale {
        return localeHelper.getLocaleForContext(context, requestedLocale)
    }

    override fun resetAppLocale() {
        localeHelper.resetAppLocale()
    }
}
