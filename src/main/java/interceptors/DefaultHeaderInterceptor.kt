package interceptors

import app.network.NetworkConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The headers every API call carries, from the networking config: the app's user agent, the app's language and the
 * custom headers (set through the debug flags). Written from its callers (the API client's interceptor list); the
 * class is in no file of the tree.
 */
class DefaultHeaderInterceptor(private val config: NetworkConfig) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder()
        .header("User-Agent", config.httpConfig.value)
        .header("Accept-Language", config.language.getPrimaryLocale().toLanguageTag())
    config.customHeadersProvider.headers().forEach { (name, value) -> request.header(name, value) }
    return chain.proceed(request.build())
  }
}
