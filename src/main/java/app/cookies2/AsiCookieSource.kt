/*
 * Supplies one "ASI" cookie built from the session manager's current session id on every request
 * and stores nothing. It is rebuilt on each call, so a new session id reaches the next request.
 */
package app.cookies2

import analytics.SessionManager
import app.cookies.CookieDomain
import app.cookies.createCookie
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class AsiCookieSource(
  private val cookieDomain: CookieDomain,
  private val asiProvider: SessionManager
) : CookieJar {
  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    // no-op: "ASI" cookies are only supplied, never stored
  }

  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    // The matches(url) filter yields an empty list for requests the cookie's domain, path or
    // secure flag does not fit.
    return listOf(
      cookieDomain.run {
        createCookie(
          domain,
          "ASI",
          asiProvider.getSessionId(),
          expirationMinutes = 32,
          secure
        )
      }
    ).filter { it.matches(url) }
  }
}
