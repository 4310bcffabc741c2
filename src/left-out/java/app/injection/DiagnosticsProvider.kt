/*
 * For typeId 0, passes d1.f_2.b a handler around DefaultValueFunction(1), two nulls, a
 * PreferencesFileFunction for the name "process_exit" and 6; otherwise builds TimedPreferences
 * over SharedPreferences.
 */
package app.injection

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

class DiagnosticsProvider(

        source: dagger.internal.Factory<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @JvmField
    val source: dagger.internal.Provider<*> = source

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            val context = source.get() as Context
            d1.f_2.b(
                a1.b_2(bk.DefaultValueFunction(1)),
                null,
                null,
                PreferencesFileFunction(0, context, "process_exit"),
                6
            )
        }
        else -> {
            // source must be a tracking.PreferencesProvider here, or the cast throws.
            val preferences = (source as tracking.PreferencesProvider).get() as SharedPreferences
            // Entries are kept for 14 days.
            val maxAge = TimeUnit.MILLISECONDS.convert(14L, TimeUnit.DAYS)
            // The max age passed in is 14 × 86,400,000 = 1,209,600,000 ms, checked against a new
            // Clock.
            appupdate.TimedPreferences(preferences, maxAge, ec.Clock())
        }
    }
}
