/*
 * Runs the fetch-and-save step on the provider's IO dispatcher, because it resolves the user agent
 * and writes preferences.
 */
package analytics

import kotlinx.coroutines.withContext

class SpecificationSingleFetcher(
  private val provider: WebViewSpecificationProvider
) {
  suspend fun getSingle(): WebViewSpecificationProvider.WebViewSpecification {
    return withContext(provider.dispatchers.io()) {
      SpecificationSaver(provider).save()
    }
  }
}
