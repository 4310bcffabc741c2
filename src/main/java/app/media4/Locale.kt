/*
 * Gives the first, highest-priority locale in a configuration's locale list.
 */
package app.media4

import android.content.res.Configuration
import java.util.Locale

internal val Configuration.primaryLocale: Locale
    get() = locales[0]
