/*
 * Chooses and applies the app locale. resolveLocale matches a requested locale against the
 * supported array. setAppLocale and resetAppLocale set or clear the per-app locale list through
 * AppCompatDelegate. getLocaleForContext asks the resources which language tag they serve for a
 * requested locale.
 */
package locale

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.lorretor.common.R
import java.util.Locale

class DefaultLocaleManager(
  private val supportedLocales: Array<Locale>,
  private val unM49_419CountryCodes: List<String>,
) : LocaleManager {

  /**
   * Prefers an exact language and country match, then [SupportedLocales.PRIMARY_LOCALE] for
   * countries in [unM49_419CountryCodes] that share its language, then any supported locale with
   * the same language, else [fallbackLocale].
   */
  override fun resolveLocale(locale: Locale, fallbackLocale: Locale): Locale {
    // A request for fr-CA returns fr-CA only when that exact pair is supported; otherwise it falls
    // through to the later steps.
    return supportedLocales.firstOrNull {
      it.language == locale.language && it.country == locale.country
    } ?: run {
      val sameLanguage = locale.language == SupportedLocales.PRIMARY_LOCALE.language
      if (sameLanguage &&
        locale.country in unM49_419CountryCodes &&
        SupportedLocales.PRIMARY_LOCALE in supportedLocales
      ) {
        SupportedLocales.PRIMARY_LOCALE
      } else {
        // Takes the first same-language entry in array order, so with fr-FR listed before fr-BE a
        // request for fr-CH yields fr-FR.
        supportedLocales.firstOrNull { it.language == locale.language } ?: fallbackLocale
      }
    }
  }

  override fun setAppLocale(locale: String) {
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale))
  }

  override fun getLocaleForContext(context: Context, requestedLocale: Locale): Locale {
    // The configuration is copied so that setLocale changes only the derived context, not the
    // caller's resources.
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(requestedLocale)
    val adjustedContext = context.createConfigurationContext(configuration)
    // The tag comes from whichever resource variant matches, so an unsupported requested locale
    // yields the tag of the default resources.
    val localeTag = adjustedContext.getString(R.string.locale_language_tag)
    return Locale.forLanguageTag(localeTag)
  }

  override fun resetAppLocale() {
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
  }
}
