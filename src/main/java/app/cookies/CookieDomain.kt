package app.cookies

import java.util.concurrent.TimeUnit
import okhttp3.Cookie

/**
 * The host the web app's cookies are set for, and whether they are sent over https only.
 */
data class CookieDomain(val domain: String, val secure: Boolean)

/**
 * A cookie for [domain] (path "/") that expires [expirationMinutes] from now.
 */
fun createCookie(
  domain: String,
  name: String,
  value: String,
  expirationMinutes: Long,
  secure: Boolean,
): Cookie {
  val builder = Cookie.Builder()
    .domain(domain)
    .path("/")
    .name(name)
    .value(value)
    .expiresAt(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(expirationMinutes))
  if (secure) builder.secure()
  return builder.build()
}
