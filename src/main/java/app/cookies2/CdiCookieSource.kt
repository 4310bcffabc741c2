/*
 * Supplies one "CDI" cookie carrying the installation id fixed at construction on each request,
 * and ignores cookies from responses. Requests the cookie does not match get an empty list.
 */
package app.cookies2

import app.cookies.CookieDomain
import app.cookies.createCookie
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class CdiCookieSource(
  private val cookieDomain: CookieDomain,
  private val installationId: String
) : CookieJar {
  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    // no-op: "CDI" cookies are only supplied, never stored
  }

  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    return listOf(
      cookieDomain.run {
        createCookie(
          domain,
          "CDI",
          installationId,
          expirationMinutes = 40,
          secure
        )
      }
    ).filter { it.matches(url) }
  }
}
