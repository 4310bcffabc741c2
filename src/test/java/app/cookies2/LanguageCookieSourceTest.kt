/*
 * Checks that LanguageCookieSource returns a single CL cookie carrying the primary locale's
 * language tag for https requests to its domain. That cookie is marked secure and has not yet
 * expired. Requests to another host, or over plain http, get no cookie at all.
 */
package app.cookies2

import app.cookies.CookieDomain
import java.util.Locale
import locale.LocaleProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The web app's language cookie: set for the app's domain only, https-only when the domain is. */
class LanguageCookieSourceTest {

  private val locales = object : LocaleProvider {
    override fun getFallbackLocale(): Locale = Locale.ENGLISH
    // zh-CN keeps its region in the tag, so the assertion confirms that the full tag is sent and
    // not just the language.
    override fun getPrimaryLocale(): Locale = Locale.forLanguageTag("zh-CN")
  }

  @Test
  fun cookieCarriesThePrimaryLocaleForTheAppDomainOnly() {
    val source = LanguageCookieSource(CookieDomain("app.example.test", secure = true), locales)
    val cookie = source.loadForRequest("https://app.example.test/design".toHttpUrl()).single()
    assertEquals("CL" to "zh-CN", cookie.name to cookie.value)
    assertTrue(cookie.secure && cookie.expiresAt > System.currentTimeMillis())
    assertEquals(emptyList<Any>(), source.loadForRequest("https://other.test/".toHttpUrl()))
    // The same host over http gets nothing, because the domain is configured as secure.
    assertEquals(emptyList<Any>(), source.loadForRequest("http://app.example.test/".toHttpUrl()))
  }
}
