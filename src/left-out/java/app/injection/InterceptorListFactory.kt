/*
 * Collects the five OkHttp interceptors into one read-only set and asks each provider for an
 * instance on every get(). Four providers are stored as typed Providers. The forbidden-request
 * factory is kept as its own type, and its result is cast.
 */
package app.injection

import app.core.ConnectivityInterceptor
import app.core.ConnectivityInterceptorFactory
import captcha.CaptchaInterceptorFactory
import cloudflare.CloudflareBlockedInterceptorFactory
import com.lorretor.editor.captcha.feature.CaptchaInterceptor
import headers.DefaultHeaderInterceptorFactory
import dagger.internal.Factory
import dagger.internal.Provider
import interceptors.CloudflareBlockedInterceptor
import interceptors.DefaultHeaderInterceptor
import interceptors.ForbiddenRequestInterceptor
import interceptors.ForbiddenRequestInterceptorFactory
import okhttp3.Interceptor

class InterceptorListFactory(
  defaultHeaderInterceptorProvider: DefaultHeaderInterceptorFactory,
  connectivityInterceptorProvider: ConnectivityInterceptorFactory,
  cloudflareBlockedInterceptorProvider: CloudflareBlockedInterceptorFactory,
  captchaInterceptorProvider: CaptchaInterceptorFactory,
  @JvmField val forbiddenRequestInterceptor: ForbiddenRequestInterceptorFactory
) : Factory<Any> {
  @JvmField val defaultHeaderInterceptorProvider: Provider<DefaultHeaderInterceptor> = defaultHeaderInterceptorProvider
  @JvmField val connectivityInterceptorProvider: Provider<ConnectivityInterceptor> = connectivityInterceptorProvider
  @JvmField val cloudflareBlockedInterceptorProvider: Provider<CloudflareBlockedInterceptor> = cloudflareBlockedInterceptorProvider
  @JvmField val captchaInterceptorProvider: Provider<CaptchaInterceptor> = captchaInterceptorProvider

  override fun get(): Set<Interceptor> {
    val defaultHeaderInterceptor = defaultHeaderInterceptorProvider.get()
    val connectivityInterceptor = connectivityInterceptorProvider.get()
    val cloudflareBlockedInterceptor = cloudflareBlockedInterceptorProvider.get()
    val captchaInterceptor = captchaInterceptorProvider.get()
    // This cast fails with ClassCastException if the factory yields anything other than a
    // ForbiddenRequestInterceptor.
    val forbiddenRequestInterceptor = this.forbiddenRequestInterceptor.get() as ForbiddenRequestInterceptor
    // setOf keeps insertion order, so iteration yields the default-header interceptor first and
    // the forbidden-request one last. The cloudflare interceptor comes before the connectivity one
    // even though it is fetched after it. If two providers return the same instance, the set holds
    // it once and has four entries.
    return setOf(
      defaultHeaderInterceptor,
      cloudflareBlockedInterceptor,
      connectivityInterceptor,
      captchaInterceptor,
      forbiddenRequestInterceptor
    )
  }
}
