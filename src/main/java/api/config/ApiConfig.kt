package api.config

/**
 * Where the app's API and site live for one environment; [baseUrl] is the API origin, [domain] the
 * site's host.
 */
open class ApiConfig(val baseUrl: String, val domain: String)
