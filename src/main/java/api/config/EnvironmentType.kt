package api.config

/**
 * The environments an [ApiConfig] is registered under (the key of the host registry that
 * `deeplink.ApiHostMatcher` reads). Written from its callers, which name only [PROD].
 */
enum class EnvironmentType {
  PROD,
}
