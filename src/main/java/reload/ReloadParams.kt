package reload

/**
 * What a WebX page reload adds to the page URL: [queryParams] override the page's own parameters
 * of the same name.
 */
data class ReloadParams(val queryParams: Map<String, String> = emptyMap())
