package locale

import android.content.Context
import java.util.Locale

interface LocaleManager {
  /**
   * Perform a lookup for the locale to use from the list of supported app languages.
   */
  fun resolveLocale(locale: Locale, fallbackLocale: Locale): Locale

  /**
   * Set the app locale.
   */
  fun setAppLocale(locale: String)

  /**
   * Get the [Locale] named by the locale tag resource of [context] when configured with
   * [requestedLocale].
   */
  fun getLocaleForContext(context: Context, requestedLocale: Locale): Locale

  /** Reset the app locale to the system default. */
  fun resetAppLocale()
}
