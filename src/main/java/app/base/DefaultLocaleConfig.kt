/*
 * Serves as a fixed locale source that always returns SupportedLocales.SECONDARY_LOCALE.
 */
package app.base

import locale.LocaleSource
import locale.SupportedLocales
import java.util.Locale

class DefaultLocaleConfig : LocaleSource {
    private val locale: Locale = SupportedLocales.SECONDARY_LOCALE

    override fun getLocale(): Locale {
        return locale
    }
}
