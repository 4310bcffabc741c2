package locale

import java.util.Locale

/** The locale's name as its own speakers write it; the human friendly names of [LocaleDisplayNames] come first. */
fun Locale.localizedDisplayName(): String = LocaleDisplayNames.displayNames[this] ?: getDisplayName(this)
