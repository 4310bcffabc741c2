/*
 * Builds one of three objects per get(), picked by typeId: 0 a CompositeCookieJar over the list
 * from source, 1 a DataSourceClient over a DataSource, and any other value a PreferencesStorage.
 */
package app.injection

import android.content.SharedPreferences

class CookieStoreProvider(

        @JvmField val source: dagger.internal.Provider<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            app.cookies.CompositeCookieJar(source.get() as List<*>)
        }
        1 -> {
            app.bridge.middleware.DataSourceClient(source.get() as app.web.DataSource)
        }
        else -> {
            // source must be a SharedPreferencesProvider here, or the cast throws.
            app.theme.PreferencesStorage((source as SharedPreferencesProvider).get() as SharedPreferences)
        }
    }
}
