/*
 * Declares a store for a nullable consent token: synchronous get and set, plus an Optional-wrapped
 * observable.
 */
package tracking.consent

import app.media4.Optional
import com.lorretor.trackingconsent.TrackingConsentToken
import io.reactivex.rxjava3.core.Observable

internal interface TrackingConsentTokenStore {
  fun setToken(token: TrackingConsentToken?)

  fun getToken(): TrackingConsentToken?

  val tokenFlow: Observable<Optional<TrackingConsentToken>>
}
