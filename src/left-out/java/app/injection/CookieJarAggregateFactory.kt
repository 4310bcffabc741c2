/*
 * Builds one CompositeCookieJar from three sources, asking each provider again on every get(): the
 * shared list of common jars, then the captcha jar, then the set-cookie-manager jar.
 */
package app.injection

import app.cookies.CompositeCookieJar
import app.captcha.CaptchaCookieJar
import cookiejars.SetCookieManagerCookieJar
import dagger.internal.Factory
import dagger.internal.Provider
import okhttp3.CookieJar

class CookieJarAggregateFactory(
  commonCookieJarsProvider: CookieJarListFactory,
  captchaCookieJarProvider: Provider<CaptchaCookieJar>,
  @JvmField val setCookieManagerCookieJarProvider: SharedBindingFactory
) : Factory<Any> {
  @JvmField val commonCookieJarsProvider: Provider<List<CookieJar>> = commonCookieJarsProvider
  @JvmField val captchaCookieJarProvider: Provider<CaptchaCookieJar> = captchaCookieJarProvider

  override fun get(): CompositeCookieJar {
    val commonCookieJars: List<CookieJar> = commonCookieJarsProvider.get()
    val captchaCookieJar: CookieJar = captchaCookieJarProvider.get()
    // This provider is untyped, so its value is cast; a binding of any other type fails here.
    val setCookieManagerCookieJar: CookieJar = setCookieManagerCookieJarProvider.get() as SetCookieManagerCookieJar
    // The list order fixes the order the composite receives its jars: with three common jars, the
    // captcha jar lands at index 3 and the set-cookie-manager jar at index 4.
    return CompositeCookieJar(buildList {
      addAll(commonCookieJars)
      add(captchaCookieJar)
      add(setCookieManagerCookieJar)
    })
  }
}
