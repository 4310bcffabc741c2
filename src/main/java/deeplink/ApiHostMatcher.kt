/*
 * Decides whether a URL belongs to the API host: a null URL is rejected, and every URL passes when
 * the hostname-validation debug flag is set.
 */
package deeplink

import api.config.ApiClient
import api.config.ApiConfig
import api.config.EnvironmentType
import featureflags.DebugFlag
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class ApiHostMatcher(
  val environment: ApiClient,
  val apiConfigs: Map<EnvironmentType, ApiConfig>,
  val defaultConfig: ApiConfig
) {

  fun isApiHost(url: HttpUrl?): Boolean {
    if (url == null) return false
    if (environment.evaluateFlag(DebugFlag.DisableHostnameValidation)) return true

    // the host is always compared with the PROD api config, whatever the current environment
    val apiServerUrl = apiConfigs[EnvironmentType.PROD]?.baseUrl ?: defaultConfig.baseUrl
    val apiServerHost = apiServerUrl.toHttpUrlOrNull()?.host?.substringAfter("www.")
    return url.host == apiServerHost.toString() || url.host.endsWith("." + apiServerHost.toString())
  }
}
