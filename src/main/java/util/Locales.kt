package util

import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/** The first locale of a configuration (the default locale when it has none). */
fun getLocale(configuration: Configuration): Locale = ConfigurationCompat.getLocales(configuration)[0] ?: Locale.getDefault()
