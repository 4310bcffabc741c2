/*
 * Supplies location override cookies read from debug flag values, but only while the
 * OverrideLocation flag is on, and stores nothing from responses.
 */
package app.cookies2

import api.config.ApiClient
import app.cookies.CookieDomain
import app.cookies.createCookie
import featureflags.DebugFlag
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class EnvironmentCookieSource(
  private val cookieDomain: CookieDomain,
  private val environment: ApiClient
) : CookieJar {
  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    // no-op: "override_country" and "override_region" cookies are only supplied, never stored
  }

  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    // Each value is optional: an empty string becomes null and listOfNotNull drops it, so with a
    // country set and an empty region only "override_country" is sent.
    val overrideCookies = if (environment.evaluateFlag(DebugFlag.OverrideLocation)) {
      listOfNotNull(
        environment.execute(DebugFlag.OverrideCountry)
          .takeIf { it.isNotEmpty() }
          ?.let {
            cookieDomain.run {
              createCookie(domain, "override_country", it, expirationMinutes = 40, secure)
            }
          },
        environment.execute(DebugFlag.OverrideRegion)
          .takeIf { it.isNotEmpty() }
          ?.let {
            cookieDomain.run {
              createCookie(domain, "override_region", it, expirationMinutes = 40, secure)
            }
          }
      )
    } else {
      // With the flag off, no override cookie is sent even if country or region values are set.
      emptyList()
    }

    return overrideCookies.filter { it.matches(url) }
  }
}
