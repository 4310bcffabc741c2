/*
 * Builds one of four objects from the single source provider, chosen by the typeId fixed at
 * construction; each branch casts the provider's value to the type it needs.
 */
package app.injection

import android.content.SharedPreferences

class MultiServiceProvider(

        @JvmField val source: dagger.internal.Provider<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    /**
     * Any typeId other than 0, 1 or 2, negatives included, goes to the last branch, which builds a
     * new client on each call.
     */
    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        // Yields only the tracker's id, not the tracker.
        0 -> {
            (source.get() as analytics.appsflyer.Tracker).id
        }
        1 -> {
            app.flags2.TokenServiceClient(source.get() as app.flags.remote.TokenService)
        }
        2 -> {
            app.core.PreferencesStore(source.get() as SharedPreferences)
        }
        else -> {
            // The fallback requires source to be a ConfigSourceProvider.
            ie.ConfigSourceClient((source as app.export4.ConfigSourceProvider).get() as he.ConfigSource)
        }
    }
}
