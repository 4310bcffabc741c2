/*
 * Carries a tracking consent token in a "CTC" cookie in both directions. On a response, the
 * cookie's Base64 value is decoded to JSON, parsed and written to the token store. On a request,
 * the token from the consent state object is serialized to JSON and Base64 encoded. Reading and
 * writing go through two separate collaborators. Any exception is logged and swallowed, so a bad
 * cookie never fails the call.
 */
package app.cookies2

import android.util.Base64
import app.cookies.CookieDomain
import app.cookies.createCookie
import com.lorretor.trackingconsent.TrackingConsentToken
import com.fasterxml.jackson.databind.ObjectMapper
import logging.Logger
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import tracking.consent.TrackingConsentState
import tracking.consent.TrackingConsentTokenStore

internal class TrackingConsentCookieSource(
  private val cookieDomain: CookieDomain,
  private val trackingConsentManager: TrackingConsentState,
  private val objectMapper: ObjectMapper,
  private val trackingConsentDao: TrackingConsentTokenStore
) : CookieJar {
  private companion object {
    val logger = Logger(TrackingConsentCookieSource::class.java.simpleName)
  }

  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    try {
      // Only the first "CTC" cookie is used; without one, nothing changes.
      val trackingConsentCookie = cookies.firstOrNull { it.name == "CTC" } ?: return
      // These decoding flags mirror the encoding flags in loadForRequest.
      val tokenJson = Base64.decode(trackingConsentCookie.value, Base64.NO_PADDING or Base64.NO_WRAP)
        .toString(Charsets.UTF_8)
      // Only update if there's a value, and the value isn't the "null" literal
      if (tokenJson.length > 0 && tokenJson.trim() != "null") {
        // JSON that fails to parse yields null, and that null is still passed to setToken.
        val consentToken = try { objectMapper.readValue(tokenJson, TrackingConsentToken::class.java) } catch(e : Exception) { null }
        trackingConsentDao.setToken(consentToken)
      }
    } catch (e: Exception) {
      logger.error(e)
    }
  }

  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    // Without a token, no "CTC" cookie is sent.
    val consentToken = trackingConsentManager.getToken() ?: return emptyList()
    return try {
      // String.toByteArray defaults to UTF-8, matching the decode in saveFromResponse.
      val base64EncodedConsentToken: String = objectMapper
        .writeValueAsString(consentToken)
        .toByteArray().let {
          Base64.encodeToString(it, Base64.NO_PADDING or Base64.NO_WRAP)
        }

      listOf(
        cookieDomain.run {
          createCookie(
            domain = domain,
            name = "CTC",
            value = base64EncodedConsentToken,
            expirationMinutes = 32,
            secure = secure
          )
        }
      ).filter { it.matches(url) }
    } catch (e: Exception) {
      // On serialization failure the request proceeds without the cookie.
      logger.error(e)
      emptyList()
    }
  }
}
