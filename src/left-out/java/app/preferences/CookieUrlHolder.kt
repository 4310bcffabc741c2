package app.preferences

import http.HttpUrl
import stateflow.ReadOnlyStateFlow
import stateflow.StateFlowFactory

class CookieUrlHolder(cookieUrl: HttpUrl) : CookieUrlProvider {
  /**
   * Starts holding the URL passed in, and nothing in this class changes it afterwards.
   */
  private val url = ReadOnlyStateFlow(StateFlowFactory.create(cookieUrl))

  override fun url(): ReadOnlyStateFlow<HttpUrl> = url
}
