/*
 * Works out whether a user has opted in to direct marketing from their fetched privacy
 * preferences, answering false whenever that can't be confirmed.
 */
package app.services

import app.logging.TagLogTree
import com.lorretor.privacypreference.client.PrivacyPreferenceProto.PrivacyPreferenceSelection
import kotlinx.coroutines.delay

class DirectMarketingConsentService(
  private val privacyPreferenceClient: SafePrivacyPreferenceClient
) {

  suspend fun isDirectMarketingOptedIn(userId: String?) : Boolean {
    // With no user id there is nothing to fetch, so the answer is false without a request.
    if (userId == null) return false

    return try {
      var preferences = privacyPreferenceClient.getPrivacyPreferences(userId)
      // Only one retry is made, and the second response is used even if the profile is still under
      // creation.
      if (preferences.profileUnderCreation == true) {
        // Wait and retry while the profile is still being created
        delay(5000)
        preferences = privacyPreferenceClient.getPrivacyPreferences(userId)
      }

      // Only ENABLED and FORCE_ENABLED count as opted in, and any other selection, including null,
      // gives false.
      when (preferences.preferences.directMarketing) {
        PrivacyPreferenceSelection.ENABLED,
        PrivacyPreferenceSelection.FORCE_ENABLED -> true
        else -> false
      }
    } catch (e: Throwable) {
      // A failure in either fetch is logged and treated as not opted in.
      LOG.w(e, "Could not fetch direct marketing consent")
      false
    }
  }

  private companion object {
    val LOG = TagLogTree(DirectMarketingConsentService::class.java.simpleName)
  }
}
