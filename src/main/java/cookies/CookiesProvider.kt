package cookies

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The cookies a page load carries: what the app's cookie sources (language, environment, device id...) supply for
 * the page's url. A url OkHttp cannot parse gets none.
 */
class CookiesProvider(private val cookieSources: List<CookieJar>) {
    fun getCookies(url: String): List<Cookie> {
        val httpUrl = url.toHttpUrlOrNull() ?: return emptyList()
        return cookieSources.flatMap { it.loadForRequest(httpUrl) }
    }
}
