/*
 * Fetches the remote flags service from its provider inside a suspend call.
 */
package app.flags.remote

import javax.inject.Provider

class ServiceProviderCoroutine(private val serviceProvider: Provider<RemoteFlagsService>) {

    suspend operator fun invoke(): RemoteFlagsService {
        return serviceProvider.get()
    }

}
