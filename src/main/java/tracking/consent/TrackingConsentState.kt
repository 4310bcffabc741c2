package tracking.consent

import com.lorretor.trackingconsent.TrackingConsentToken
import consent.ConsentType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

/**
 * Read-only view over the consent token: the consented types decoded from it, the GETUI,
 * targeting and app-instance-id answers, the encoded list itself, the update events and the
 * current token. In the form TrackingConsentRepository, its one implementation, gives it.
 */
internal interface TrackingConsentState {
  fun settingsFlow(): Observable<Set<ConsentType>>
  fun getuiConsentFlow(): Observable<Boolean>
  fun targetingConsentFlow(): Observable<Boolean>
  fun appInstanceIdConsentFlow(): Observable<Boolean>
  fun encodedConsentFlow(): Observable<List<Int>>
  fun eventSource(): Subject<Unit>
  fun getToken(): TrackingConsentToken?
}
