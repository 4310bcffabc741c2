/*
 * Hands z0.k_2.a the SettingsSerializer instance, a handler built from
 * CorruptionFallbackFunction(0) and FileSupplier(context, 2), and returns its result; the context
 * is read on every get().
 */
package app.injection

import android.content.Context

class ContextCacheProvider(

        contextSource: dagger.internal.Factory<Context>
) : dagger.internal.Factory<Any?> {

    @JvmField
    val contextSource: dagger.internal.Provider<Context> = contextSource

    override fun get(): Any? {
        val context = contextSource.get()
        val corruptionHandler = a1.b_2(CorruptionFallbackFunction(0))
        val produceFile = app.factory.FileSupplier(context, 2)
        return z0.k_2.a(analytics5.SettingsSerializer.INSTANCE, corruptionHandler, produceFile)
    }
}
