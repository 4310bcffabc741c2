/*
 * Serves three bindings chosen by kind. Kind 0 gives a set holding the presenter service only for
 * certain tracking locations. Kind 1 gives a DomainClientConfig from a cookie domain and the API
 * client. Other kinds give LocalVideoUrls from a URI mapper and a URL builder. The secondary
 * constructor swaps its arguments and fixes kind 1.
 */
package app.injection

import api.config.ApiClient
import app.bridge.middleware.LocalFileUrlBuilder
import app.colorpicker.PresenterFactory
import app.cookies.CookieDomain
import app.domain.DomainClientConfig
import app.feature.LocalVideoUriMapper
import app.video3.LocalVideoUrls
import di.ApiClientFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlin.jvm.functions.Function0
import tracking.TrackingLocation

@Suppress("UNCHECKED_CAST")
class TrackingLocationSetProvider(
    private val functionProvider: Provider<*>,
    private val serviceProvider: Provider<*>,
    private val kind: Int
) : Provider {
    constructor(serviceProvider: ApiHostFactory, functionProvider: ApiClientFactory) : this(
        functionProvider,
        serviceProvider,
        1
    )

    override fun get(): Any {
        if (kind != 0) {
            if (kind != 1) {
                return LocalVideoUrls(
                    functionProvider.get() as LocalVideoUriMapper,
                    serviceProvider.get() as LocalFileUrlBuilder
                )
            }
            return DomainClientConfig(
                (serviceProvider as ApiHostFactory).get() as CookieDomain,
                functionProvider.get() as ApiClient
            )
        }
        val trackingLocationFactory = functionProvider.get() as Function0<TrackingLocation>
        // The provider itself is cast here, and its get is called only when the set includes the
        // service.
        val service = serviceProvider as PresenterFactory
        // Only the first two tracking locations bind the service
        val ordinal = trackingLocationFactory.invoke().ordinal
        // For example, ordinal 2 gives an empty set, while ordinal 1 gives a one-element set.
        val set = if (ordinal != 0 && ordinal != 1) emptySet() else setOf(service.get())
        Preconditions.checkNotNullFromProvides(set)
        return set
    }
}
