/*
 * Builds the cookies for a request: while a debug flag is on, a forced-challenge cookie scoped to
 * the configured base URL's host comes first, followed by any cookies stored in shared preferences
 * for the request's host. The a override discards what it is given, so saveCookies is the only
 * thing that writes to the store.
 */
package app.captcha

import android.content.SharedPreferences
import api.config.ApiEnvironment
import com.lorretor.editor.captcha.feature.CaptchaManager
import featureflags.DebugFlag
import xv.l_2
import xv.n_2
import xv.v_2
import yv.i_2

// CaptchaCookieJar is an HTTP cookie jar for retrieving captcha related
// cookies to be sent with requests to the app's services
class CaptchaCookieJar(
  val sharedPreferences: SharedPreferences,
  val environment: ApiEnvironment
) : n_2 {

  override fun a(url: v_2, cookies: List<l_2>) {}

  override fun b(url: v_2): List<l_2> {
    val cookies = mutableListOf<l_2>()

    if (environment.evaluateFlag(DebugFlag.EnableForceCloudflareCaptcha)) {
      val builder = l_2.a_2()
      val urlBuilder = v_2.a_2()
      urlBuilder.c(null, environment.getConfig().baseUrl)
      val domain: String = urlBuilder.a().d
      // When i_2.b returns null this throws, which aborts the whole lookup rather than just
      // skipping the forced cookie.
      val canonicalDomain = i_2.b(domain) ?: throw IllegalArgumentException("unexpected domain: $domain")
      builder.d = canonicalDomain
      builder.h = false
      builder.c("force_cf_challenge")
      builder.d("true")
      cookies.add(builder.a())
    }

    // The key is url.d, the same key saveCookies writes under, and stored strings for which
    // l_2.b_2.c returns null are dropped.
    cookies += sharedPreferences.getStringSet(url.d, emptySet())
      ?.mapNotNull { l_2.b_2.c(url, it) }
      ?: emptyList()
    return cookies
  }

  fun saveCookies(url: v_2, cookies: List<l_2>) {
    val cookiesToSave = cookies
      .filter { cookie -> CaptchaManager.cookieNames.contains(cookie.a) }
      .map { it.toString() }
    // Returning here keeps any earlier stored set when no cookie names match, instead of
    // overwriting it with an empty set.
    if (cookiesToSave.isEmpty()) {
      return
    }

    // putStringSet replaces the whole set for this key, so older cookies for the host are not
    // merged in.
    sharedPreferences
      .edit()
      .putStringSet(url.d, cookiesToSave.toSet())
      .apply()
  }
}
