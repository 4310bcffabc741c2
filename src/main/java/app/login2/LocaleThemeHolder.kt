/*
 * Groups a locale manager and a theme setter in one holder.
 */
package app.login2

import app.theme.ThemeSetter
import locale.LocaleManager

internal class LocaleThemeHolder(
    val localeHelper: LocaleManager,
    val themeHelper: ThemeSetter
)
