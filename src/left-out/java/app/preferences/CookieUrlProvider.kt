package app.preferences

import http.HttpUrl
import stateflow.ReadOnlyStateFlow

interface CookieUrlProvider {
  /**
   * A read-only flow, so callers can observe the URL but cannot set it.
   */
  fun url(): ReadOnlyStateFlow<HttpUrl>
}
