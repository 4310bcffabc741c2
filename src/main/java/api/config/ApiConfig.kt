package api.config

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Where the app's API and site live for one environment; [baseUrl] is the API origin, [domain] the
 * site's host.
 */
open class ApiConfig(val baseUrl: String, val domain: String) {

  companion object {
    /** The setting that holds the API and site origin. */
    const val ORIGIN_PROPERTY = "api.origin"

    /**
     * The configuration the origin setting names: the system property [ORIGIN_PROPERTY] (the tests and the start
     * example point it at the local stand-in server, `apistub.ApiStubServer`), else this machine's port 8080.
     */
    @JvmStatic
    fun fromSettings(): ApiConfig {
      val origin = System.getProperty(ORIGIN_PROPERTY) ?: "http://localhost:8080"
      return ApiConfig(origin, origin.toHttpUrl().host)
    }
  }
}
