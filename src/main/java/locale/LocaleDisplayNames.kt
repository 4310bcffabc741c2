/*
 * Maps the English locale and an en-Genz tagged locale to labels shown to users.
 */
package locale

import java.util.Locale

object LocaleDisplayNames {
  private val en = Locale.ENGLISH
  private val enGenz = Locale.forLanguageTag("en-Genz")

  /** Human friendly names for locales. */
  val displayNames = mapOf(
    en to "English (US)",
    enGenz to "English (chronically online)"
  )
}
