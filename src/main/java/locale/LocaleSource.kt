/*
 * Supplies a single Locale on demand to whoever holds the source.
 */
package locale

import java.util.Locale

interface LocaleSource {
  fun getLocale(): Locale
}
