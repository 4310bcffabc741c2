/*
 * Persists response cookies per URL in the preferences store and serves back the stored ones that
 * match the request and have not expired, pruning expired names as it reads. Both methods lock on
 * the preferences object, so a save and a load never interleave their read-modify-write of the
 * stored list. Whenever a "CAU" cookie for the host of cookieUrl is seen already expired, on save
 * or on load, the session-invalidated callback runs while that lock is held.
 */
package app.cookies2

import app.cookies.CookiePreferences
import app.injection.CurrentTimeMillisFunction
import app.injection.UnitReferenceFunction
import logging.TagLog
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Stores cookies in [CookiePreferences] and invokes [onSessionInvalidated] when the
 * active user cookie ("CAU") for the host of [cookieUrl] has expired.
 */
internal class ActiveUserCookieSource(
  private val cookiePreferences: CookiePreferences,
  private val currentTimeMillis: CurrentTimeMillisFunction,
  private val onSessionInvalidated: UnitReferenceFunction,
  private val cookieUrl: HttpUrl
) : CookieJar {

  private companion object {
    val logger = TagLog(ActiveUserCookieSource::class.java.simpleName)
  }

  /**
   * Incoming cookies replace stored ones by name alone: if "CAU" is stored for path /a and the
   * response sends "CAU" for /b, only the /b cookie remains.
   */
  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    synchronized(cookiePreferences) {
      // An empty response list skips the rewrite and the expiry check entirely.
      if (cookies.isEmpty()) {
        return
      }

      val existingCookies = cookiePreferences.getCookies(url)
      val removedCookieNames = cookies.map { it.name }.toSet()

      // Remove existing cookies with the same name regardless
      // of path/domain
      val newCookies = existingCookies
        .filter { !removedCookieNames.contains(it.name) }.toMutableList()
      newCookies.addAll(cookies)

      cookiePreferences.storeCookies(url, newCookies)
      if (url.host == cookieUrl.host) {
        val authCookie = cookies.firstOrNull { it.name == "CAU" }
        // An already-expired "CAU" in a response is still stored by the line above, and it
        // triggers invalidation here.
        if (authCookie != null && authCookie.expiresAt < currentTimeMillis()) {
          logger.d("user cookies expired")
          onSessionInvalidated()
        }
      }
    }
  }

  override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(cookiePreferences) {
    val storedCookies = cookiePreferences.getCookies(url)
    val sessionCookies = storedCookies
      .filter { it.matches(url) }

    // A cookie whose expiresAt equals the current time still counts as active, because the
    // comparison is >=.
    val (active, expired) = sessionCookies.partition { it.expiresAt >= currentTimeMillis() }

    // Pruning scans all stored cookies for the URL, so a non-matching cookie sharing a name with
    // an expired one is removed too.
    if (expired.isNotEmpty()) {
      // Remove all stored cookies with the same names as the expired ones,
      // regardless of path/domain
      val removedCookieNames = expired.map { it.name }.toSet()
      val newCookies = storedCookies.filter {
        !removedCookieNames.contains(it.name)
      }
      cookiePreferences.storeCookies(url, newCookies)
    }

    if (url.host == cookieUrl.host &&
      expired.isNotEmpty() &&
      expired.any { it.name == "CAU" }
    ) {
      logger.d("user cookies expired")
      onSessionInvalidated()
    }

    // Only the matching, unexpired cookies are returned; pruning has already been written back.
    active
  }
}
