package trackingconsent

import io.reactivex.Observable

/**
 * The user's tracking consent as TrackingConsentUpdater reads it: whether tracking is allowed, and the consented
 * category codes. Written from its caller.
 */
interface TrackingConsentManager {
  val settingsFlow: Observable<Boolean>
  val countryCodesFlow: Observable<List<Int>>
}
