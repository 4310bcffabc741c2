/*
 * Builds one of two objects on every get(), picked by typeId: 0 feeds an endpoint base URL, a
 * client and a call adapter factory into the builder from yy.a0_2.b_2() and returns what
 * builder.b() gives, while any other value creates a ConfigurationService from a Context, a
 * StateStore and a Configuration. All three sources are read inside get(), not at construction.
 */
package app.injection

import android.content.Context
import java.util.Objects

class ApiServiceProvider2(

        source: dagger.internal.Factory<*>,

        @JvmField val source2: dagger.internal.Provider<*>,

        @JvmField val source3: dagger.internal.Provider<*>,

        @JvmField val typeId: Int
) : dagger.internal.Factory<Any?> {

    @JvmField
    val source: dagger.internal.Provider<*> = source

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            val apiEndPoints = source.get() as app.network2.ApiEndPoints
            val client = source2.get() as xv.z_2
            val callAdapterFactory = source3.get() as zy.f_2
            val builder = yy.a0_2.b_2()
            builder.a(apiEndPoints.baseUrl)
            // requireNonNull throws a NullPointerException with this message before a null client
            // is stored; the factory check below does the same for the call adapter factory.
            Objects.requireNonNull(client, "client == null")
            builder.b = client
            Objects.requireNonNull(callAdapterFactory, "factory == null")
            builder.e.add(callAdapterFactory)
            builder.b()
        }
        else -> {
            val context = source.get() as Context
            val stateStore = source2.get() as locale.StateStore
            // source3 must be a ConfigurationProvider in this branch, unlike branch 0, where it is
            // any dagger.internal.Provider.
            val configuration = (source3 as app.consent.ConfigurationProvider).get() as app.loadtracking.Configuration
            app.base.ConfigurationService(context, stateStore, configuration)
        }
    }
}
