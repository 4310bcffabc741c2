package app.injection

import android.net.Uri
import app.cookies.CookieDomain
import app.network2.OriginUrls
import dagger.internal.Factory
import dagger.internal.Provider
import origin.OriginUrlsFactory

class ApiHostFactory(apiEndPointsProvider: OriginUrlsFactory) : Factory<Any> {
  @JvmField val apiEndPointsProvider: Provider<OriginUrls> = apiEndPointsProvider

  /**
   * Derives the cookie domain from the site origin.
   */
  override fun get(): CookieDomain {
    val apiEndPoints = apiEndPointsProvider.get()
    val uri = Uri.parse(apiEndPoints.siteOrigin)
    val host = uri.host!!.let { if (it.startsWith("www.")) it.substring("www.".length) else it }
    // The second value is true only for the https scheme.
    return CookieDomain(host, uri.scheme == "https")
  }
}
