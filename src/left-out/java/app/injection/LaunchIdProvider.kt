/*
 * Builds one of two launch-id objects, picked by kind. Kind 0 joins a Context from the dependency,
 * a corruption handler and a file producer for "app_launch_id_store" into a store from
 * StoreFactory.create. Any other kind wraps SharedPreferences in LaunchPreferences.
 */
package app.injection

import android.content.Context
import android.content.SharedPreferences
import corruption.ReplacingCorruptionHandler
import fallback.FallbackValue
import dagger.internal.Provider
import launch.LaunchPreferences
import persistence.IdSerializer
import prefs.PreferencesFactory
import stores.StoreFactory

/**
 * The dependency must match kind: kind 0 needs a provider that yields a Context, and other kinds
 * need the dependency itself to be a PreferencesFactory, or the cast fails.
 */
class LaunchIdProvider(dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    @JvmField
    val dependency: Provider<*> = dependency

    /**
     * Kind 0 builds a file-backed id store. If the file is corrupt, its content is replaced with
     * fallback value 1.
     */
    override fun get(): Any =
        when(kind) {
        // The corruption handler and the file producer are both built before the store and handed
        // to StoreFactory.create together with IdSerializer.
        0 -> (dependency.get() as Context)
            .let { context ->
                ReplacingCorruptionHandler(FallbackValue(1))
                    .let { corruptionHandler -> DataStoreFileProducer(0, context, "app_launch_id_store")
                        .let { produceFile ->
                            StoreFactory.create(IdSerializer, corruptionHandler, produceFile) }}}
        else -> ((dependency as PreferencesFactory).get() as SharedPreferences).run { LaunchPreferences(this) }
    }
}
