/*
 * Reads a typed Parcelable from a Bundle on old and new API levels, and returns null when the read
 * fails.
 */
package app.media4

import android.os.Bundle
import android.os.Parcelable

internal fun <T> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    try {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, clazz)
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            getParcelable<Parcelable>(key) as T?
        }
    } catch (e: Throwable) {
        // Any thrown error is swallowed and reported as a missing value.
        null
    }
