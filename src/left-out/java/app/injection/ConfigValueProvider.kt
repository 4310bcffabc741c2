/*
 * For typeId 0, returns the non-null value of the Config from source; otherwise wraps a
 * PreferencesStorage in a PreferencesStorageWrapper.
 */
package app.injection

class ConfigValueProvider(

        @JvmField val source: dagger.internal.Provider<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        // dagger.internal.Preconditions.checkNotNullFromProvides checks value before it is returned.
        0 -> {
            val config = source.get() as app.useragent.Config
            val value = config.value
            dagger.internal.Preconditions.checkNotNullFromProvides(value)
            value
        }
        else -> {
            // Works only when source is a CookieStoreProvider whose get() yields a
            // PreferencesStorage, as that provider's last branch does.
            app.theme.PreferencesStorageWrapper((source as CookieStoreProvider).get() as app.theme.PreferencesStorage)
        }
    }
}
