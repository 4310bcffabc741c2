/*
 * Holds a ThemePreferences reference and defines no behaviour of its own.
 */
package app.theme

class ThemeSetter(
  private val themePreferences: ThemePreferences,
)
