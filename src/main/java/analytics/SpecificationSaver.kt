/*
 * Fetches a fresh WebView specification, stores it under the keys getCachedSpecification reads,
 * and returns it.
 */
package analytics

class SpecificationSaver(
  private val provider: WebViewSpecificationProvider
) {

  suspend fun save(): WebViewSpecificationProvider.WebViewSpecification {

    val specification = provider.fetchSpecification()

    val sharedPreferences = provider.webViewSpecificationPreferences.preferences
    sharedPreferences.edit()
      .putString("version_key", specification.version)
      .putInt("major_version_key", specification.majorVersion ?: -1)
      .putString("user_agent_key", specification.userAgent)
      .putString("webview_package_key", specification.webViewPackage)
      .apply()

    return specification
  }
}
