/*
 * Builds a new HttpClient on each get from a directly injected cookie jar, interceptor set and
 * builder modifier.
 */
package app.injection

import app.network.BuilderModifier
import http.CookieJar
import http.HttpClient
import http.Interceptor
import provision.BaseProvider

class OkHttpClientProvider(
    private val cookieJar: CookieJar,
    private val interceptors: @JvmSuppressWildcards Set<Interceptor>,
    private val clientConfigStrategy: BuilderModifier
) : BaseProvider<HttpClient> {
    override fun get(): HttpClient {
        return HttpClient(HttpClient.Builder().apply {
            this.cookieJar = this@OkHttpClientProvider.cookieJar
            for (element in interceptors) {
                addInterceptor(element)
            }
            // The modifier runs last, so it sees the builder with the cookie jar and every
            // interceptor already in place.
            clientConfigStrategy.modify(this)
        })
    }
}
