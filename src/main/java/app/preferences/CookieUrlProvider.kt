/*
 * Contract for supplying the cookie URL as an observable StateFlow.
 */
package app.preferences

import kotlinx.coroutines.flow.StateFlow
import okhttp3.HttpUrl

interface CookieUrlProvider {
  fun url(): StateFlow<HttpUrl>
}
