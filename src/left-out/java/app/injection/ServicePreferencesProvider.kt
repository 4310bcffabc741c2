package app.injection

import android.content.Context
import client.ServiceClient
import dagger.internal.Preconditions
import dagger.internal.Provider
import service.ServiceClientStore

class ServicePreferencesProvider(dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    @JvmField
    val dependency: Provider<*> = dependency

    override fun get(): Any =
        when(kind) {
        // Kind 0 reads the Context from the Provider instance instead of get(), so only a
        // Provider works here.
        0 -> (dependency as Provider<*>)
            .run {
                (instance as Context).getSharedPreferences("ServicePreferences", Context.MODE_PRIVATE)
                .apply { Preconditions.checkNotNullFromProvides(this) }
        }
        else -> (dependency.get() as ServiceClient).run { ServiceClientStore(this) }
    }
}
