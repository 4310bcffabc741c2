/*
 * Retrofit interface that fetches a user's privacy preferences with a GET request, with the user
 * id placed in the path.
 */
package app.services

import com.lorretor.privacypreference.client.PrivacyPreferenceProto.GetPrivacyPreferencesResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface PrivacyPreferenceApi {

  @GET("privacypreference/privacypreferences/{userId}")
  suspend fun getPrivacyPreferences(@Path("userId") userId: String): GetPrivacyPreferencesResponse
}
