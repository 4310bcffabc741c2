/*
 * Builds an HttpClient from an injected interceptor set, a CSRF token header interceptor and a
 * cookie jar, fetching all three on each get.
 */
package app.injection

import app.network.BuilderModifier
import app.network.NoOpBuilderModifier
import app.web.CsrfTokenHeaderInterceptor
import http.CookieJar
import http.HttpClient
import http.Interceptor
import dagger.internal.Provider

class InterceptorClientProvider(
    private val interceptorsProvider: Provider,
    private val csrfTokenInterceptorProvider: CsrfTokenInterceptorFactory,
    private val cookieJarProvider: CookieJarFactory
) : Provider {

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {

        val set = interceptorsProvider.get() as Set<Interceptor>
        val csrfTokenInterceptor = csrfTokenInterceptorProvider.get() as CsrfTokenHeaderInterceptor
        val cookieJar = cookieJarProvider.get() as CookieJar
        val builderModifier: BuilderModifier = NoOpBuilderModifier()

        val builder = HttpClient.Builder().apply {
            this.cookieJar = cookieJar
            // The modifier runs before any interceptor is added, so at that point the builder only
            // has the cookie jar set.
            builderModifier.modify(this)
            // Set plus keeps set semantics: if the CSRF interceptor is already in the set it is
            // added only once; otherwise it comes after the injected interceptors.
            for (element in set + csrfTokenInterceptor) {
                addInterceptor(element)
            }
        }

        return HttpClient(builder)
    }
}
