/*
 * Wraps a PrivacyPreferenceApi taken from a Provider so that the provider runs in a coroutine on
 * the given scope. Each request waits for that client and then forwards to it.
 */
package app.services

import com.lorretor.privacypreference.client.PrivacyPreferenceProto.GetPrivacyPreferencesResponse
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class SafePrivacyPreferenceClient(
  scope: CoroutineScope,
  clientProvider: Provider<PrivacyPreferenceApi>
) : PrivacyPreferenceApi {

  // The underlying client is created on first use, in the given scope
  private val client: Deferred<PrivacyPreferenceApi> by lazy {
    // The provider is called once, and later calls await the same Deferred, so a failure there is
    // rethrown on every request.
    scope.async { clientProvider.get() }
  }

  override suspend fun getPrivacyPreferences(userId: String): GetPrivacyPreferencesResponse {
    return client.await().getPrivacyPreferences(userId)
  }
}
