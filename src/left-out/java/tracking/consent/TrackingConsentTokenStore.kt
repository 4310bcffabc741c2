package tracking.consent

import com.lorretor.trackingconsent.TrackingConsentProto.TrackingConsentToken
import ut.g_2

/**
 * Holds an optional consent token; setToken accepts null, and getToken returns null when none is
 * stored.
 */
internal interface TrackingConsentTokenStore {
  fun setToken(token: TrackingConsentToken?)

  fun getToken(): TrackingConsentToken?

  val tokenFlow: g_2<TrackingConsentToken?>
}
