/*
 * Exposes a fixed cookie URL through the CookieUrlProvider contract as a read-only StateFlow.
 */
package app.preferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.HttpUrl

class CookieUrlHolder(cookieUrl: HttpUrl) : CookieUrlProvider {
  /**
   * The MutableStateFlow is not kept, so the emitted URL never changes after construction.
   */
  private val url = MutableStateFlow(cookieUrl).asStateFlow()

  override fun url(): StateFlow<HttpUrl> = url
}
