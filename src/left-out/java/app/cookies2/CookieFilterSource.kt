package app.cookies2

import cookiemanager.CookieManagerHelper
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class CookieFilterSource(
  private val cookieManagerHelper: CookieManagerHelper
) : CookieJar {
  companion object {
    // Cookies with these names are not passed on to the cookie manager
    private val excludedNames = listOf("CL", "override_country", "override_region", "CTC")
  }

  /**
   * Cookies named CL, override_country, override_region or CTC never reach the cookie manager. An
   * empty response list skips the call entirely.
   */
  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    if (cookies.isEmpty()) {
      return
    }
    cookieManagerHelper.setCookies(
        url.toString(),
      cookies.filterNot { excludedNames.contains(it.name) }
    )
  }

  /**
   * Only the other cookie sources supply cookies to OkHttp.
   */
  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    // This cookie source does not supply any cookies to OkHttp client
    return emptyList()
  }
}
