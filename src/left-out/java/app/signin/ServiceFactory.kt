/*
 * Provides one of four objects chosen by id, building a new one from its two providers' values on
 * every get() call, with no caching.
 */
package app.signin

import analytics.SessionManager
import app.cookies.CookieDomain
import app.deeplink4.LoginTransferFinishParser
import app.media.StateFactory
import app.profile.ProfileApi
import cookiestorage.CookieDomainStorage
import deeplink.ApiHostMatcher
import featureflags.FlagReader
import dagger.internal.Preconditions
import dagger.internal.Provider

class ServiceFactory(private val id: Int, private val dependency: Provider, private val dependency2: Provider) : Provider {
    override fun get(): Any {
        return when(id) {
0 -> LogoutDependencies(dependency.get() as ProfileApi, dependency2.get() as LogoutSession)
            1 -> CookieDomainStorage(dependency.get() as CookieDomain, dependency2.get() as SessionManager)
            2 -> LoginTransferFinishParser(dependency.get() as ApiHostMatcher, dependency2.get() as FlagReader)

            else -> {
                // For any other id the first provider yields a flag: true gives a one-element set
                // from the second provider, itself cast to StateFactory, and false gives an empty
                // set.
                val services = if ((dependency.get() as Boolean)) setOf((dependency2 as StateFactory).get()) else emptySet<Any>()
                Preconditions.checkNotNullFromProvides(services)
                services
            }
        }
    }
}
