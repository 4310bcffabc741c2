/*
 * Supplies one "CL" cookie holding the primary locale's language tag on each request and never
 * stores response cookies.
 */
package app.cookies2

import app.cookies.CookieDomain
import app.cookies.createCookie
import locale.LocaleProvider
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class LanguageCookieSource(
  private val cookieDomain: CookieDomain,
  private val language: LocaleProvider
) : CookieJar {
  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    // no-op: "CL" cookies are only supplied, never stored
  }

  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    // The value comes from Locale.toLanguageTag, so a US English locale gives "en-US".
    return listOf(
      cookieDomain.run {
        createCookie(
          domain,
          "CL",
          language.getPrimaryLocale().toLanguageTag(),
          expirationMinutes = 32,
          secure
        )
      }
    ).filter { it.matches(url) }
  }
}
