/*
 * Assembles a RestAdapter from the API base URL, an HttpClient, a JSON converter factory and a
 * reactive call adapter factory, each fetched from its provider on every get.
 */
package app.injection

import analytics.ApiEndPointsFactory
import calladapter.RxCallAdapterFactory
import converter.JsonConverterFactory
import http.HttpClient
import dagger.internal.Provider
import java.util.Objects
import rest.RestAdapter
import app.network2.OriginUrls

class RetrofitProvider2(
    private val apiEndPointsProvider: ApiEndPointsFactory,
    private val clientProvider: Provider<HttpClient>,
    private val jacksonConverterFactoryProvider: Provider<JsonConverterFactory>,
    private val rxJava2CallAdapterFactoryProvider: Provider<RxCallAdapterFactory>
) : Provider {
    override fun get(): Any {
        val apiEndPoints = apiEndPointsProvider.get() as OriginUrls
        val client: HttpClient = clientProvider.get()
        val jacksonConverterFactory: JsonConverterFactory = jacksonConverterFactoryProvider.get()
        val rxJava2CallAdapterFactory: RxCallAdapterFactory = rxJava2CallAdapterFactoryProvider.get()
        val builder = RestAdapter.Builder()
        builder.baseUrl(apiEndPoints.apiBaseUrl)
        // Each requireNonNull throws NullPointerException with its message before that dependency
        // reaches the builder, so a null provider value fails here rather than inside build.
        Objects.requireNonNull(client, "client == null")
        builder.client = client
        Objects.requireNonNull(jacksonConverterFactory, "factory == null")
        builder.converterFactories.add(jacksonConverterFactory)
        Objects.requireNonNull(rxJava2CallAdapterFactory, "factory == null")
        builder.callAdapterFactories.add(rxJava2CallAdapterFactory)
        // A new adapter is built on each call, configured with exactly the one converter and one
        // call adapter factory added above.
        return builder.build()
    }
}
