/*
 * Creates one of three objects on each get(), chosen by id, casting the single wrapped provider's
 * value to the type that branch needs.
 */
package app.deeplinking

import analytics.deeplink.AnalyticsClient
import android.content.Context
import config.Environment
import dagger.internal.Factory
import dagger.internal.Provider
import sdk.SdkClient

class DeepLinkProvider(
        provider: Factory<*>,
        private val id: Int,
) : Factory<Any> {
    private val provider: Provider<*> = provider

    override fun get(): Any {
        // Every id other than 0 and 1 builds an SdkClient, so for those ids the provider must
        // supply a Context.
        return when (id) {
            0 -> DeepLinkAnalytics(provider.get() as AnalyticsClient)
            1 -> {
                val environment = provider.get() as Environment
                environment.current()
                "YOUR_API_KEY"
            }
            else -> SdkClient(provider.get() as Context, "YOUR_APP_ID")
        }
    }
}
