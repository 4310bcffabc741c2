/*
 * Holds the app's primary and secondary locales, each built from a language tag through
 * Locale.Builder. Init blocks and property initializers run in their written order when the object
 * is first accessed.
 */
package locale

import java.util.Locale

object SupportedLocales {
  /**
   * setLanguageTag throws IllformedLocaleException for a malformed tag, unlike the lenient
   * Locale.forLanguageTag. A bad tag anywhere in this object therefore makes its first access
   * fail.
   */
  private fun forLanguageTag(languageTag: String): Locale = Locale.Builder()
    .setLanguageTag(languageTag)
    .build()

  init {
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
  }

  /**
   * Built after the first init block and before the second. DefaultLocaleManager compares it by
   * language and by membership in its supported array.
   */
  val PRIMARY_LOCALE: Locale = forLanguageTag("")

  init {
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
    forLanguageTag("")
  }

  /**
   * Built after the second init block, so it is set only once the earlier blocks finish without
   * throwing.
   */
  val SECONDARY_LOCALE: Locale = forLanguageTag("")

  init {
    forLanguageTag("")
    forLanguageTag("")
  }
}
