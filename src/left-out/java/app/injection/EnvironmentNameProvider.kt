/*
 * Supplies the name of the current API client's environment as a string and fails through Dagger's
 * null check if that name is null.
 */
package app.injection

import api.config.ApiClient
import di.ApiClientFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

class EnvironmentNameProvider(private val environmentProvider: ApiClientFactory) : Provider {
    override fun get(): String {
        return (environmentProvider.get() as ApiClient).environment().name.also {
            Preconditions.checkNotNullFromProvides(it)
        }
    }
}
