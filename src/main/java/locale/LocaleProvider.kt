package locale

import java.util.Locale

/** Provides application locale values. */
interface LocaleProvider {
  /** Get the default fallback [Locale]. */
  fun getFallbackLocale(): Locale
  /** Get the primary app [Locale]. */
  fun getPrimaryLocale(): Locale
}
