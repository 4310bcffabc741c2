/*
 * Retrofit API with one POST call that adds the default tracking consent.
 */
package app.consent

import io.reactivex.rxjava3.core.Single
import retrofit2.http.POST

public interface TrackingConsentClient {

  @POST("privacypreference/trackingconsent/default/add")
  public fun addTrackingConsent(): Single<Any>
}
