/*
 * Builds one of three objects, picked by kind. Kind 0 is a StoreFactory store backed by
 * "navigation_correlation_id_store". Kind 1 is a CorrelationIdRepository over a CorrelationSource.
 * Any other kind is a CookieStatusStore over SharedPreferences.
 */
package app.injection

import android.content.Context
import android.content.SharedPreferences
import cookiestatus.CookieStatusStore
import correlation.CorrelationSource
import corruption.ReplacingCorruptionHandler
import fallback.FallbackValue
import dagger.internal.Provider
import persistence.IdSerializer
import stores.StoreFactory
import webnav.CorrelationIdRepository

class NavigationCorrelationProvider(dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    @JvmField
    val dependency: Provider<*> = dependency

    /**
     * Kind 0 builds a file-backed correlation id store. If the file is corrupt, its content is
     * replaced with fallback value 1.
     */
    override fun get(): Any =
        when(kind) {
        0 -> (dependency.get() as Context)
                .let { context ->
                    ReplacingCorruptionHandler(FallbackValue(1))
                        .let { corruptionHandler -> DataStoreFileProducer(0, context, "navigation_correlation_id_store")
                            .let { produceFile -> StoreFactory.create(IdSerializer, corruptionHandler, produceFile) }}}
        // Other kinds cast the dependency itself to CookiePreferencesProvider2. That provider must
        // be of kind 0, because its other kind returns a FeatureService and the cast to
        // SharedPreferences would then fail.
        1 -> (dependency.get() as CorrelationSource).run { CorrelationIdRepository(this) }
        else -> ((dependency as CookiePreferencesProvider2).get() as SharedPreferences).run { CookieStatusStore(this, 1) }
    }
}
