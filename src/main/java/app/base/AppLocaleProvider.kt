/*
 * Supplies the app's primary and fallback locales. The primary locale is the first per-app locale
 * set through AppCompatDelegate. If none is set, it is the context's first configuration locale,
 * passed through resolveLocale with the LocaleSource locale as fallback when the user context is
 * valid. The fallback locale is the first system locale, read from the platform LocaleManager on
 * Android 13 and later and from the system Resources before that.
 */
package app.base

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.preferences.UserContextManager
import locale.LocaleManager
import locale.LocaleProvider
import locale.LocaleSource
import java.util.Locale

/**
 * Provides the selected app locale, falling back to the device locale.
 */
class AppLocaleProvider(
    private val context: Context,
    private val localeHelper: LocaleManager,
    private val localeConfig: LocaleSource,
    private val userContextManager: UserContextManager,
) : LocaleProvider {
    override fun getPrimaryLocale(): Locale {
        val selectedLocales = AppCompatDelegate.getApplicationLocales()

        // An empty list means no per-app locale has been chosen, so the device configuration
        // decides.
        if (!selectedLocales.isEmpty) {
            return selectedLocales[0]!!
        }

        val isPartialContext = userContextManager.isUserContextValid()

        return if (isPartialContext) {
            // Attempt to use Android-resolved locale
            val localeFromAndroid = context.resources.configuration.locales.get(0) ?: throw NullPointerException(
                "No locale found"
            )

            val defaultLocaleFromConfig = localeConfig.getLocale()

            localeHelper.resolveLocale(
                locale = localeFromAndroid,
                fallbackLocale = defaultLocaleFromConfig,
            )
        } else {
            // Use device locale only if user context isn't valid
            context.resources.configuration.locales.get(0)
                ?: throw NullPointerException("No locale found")
        }
    }

    override fun getFallbackLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = context.getSystemService(Context.LOCALE_SERVICE) as? android.app.LocaleManager

            localeManager
                ?.systemLocales
                ?.get(0)
        } else {
            val systemLocales = Resources.getSystem().configuration.locales
            val languageTags = systemLocales.toLanguageTags()
            val localeList = LocaleListCompat.forLanguageTags(languageTags)
            localeList[0]
        } ?: throw IllegalStateException("No system locale found")
    }
}
