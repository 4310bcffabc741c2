package tracking.consent

import app.provider.EligibilityState
import com.lorretor.dynamicconfig.dto.ClientConfigProto
import com.lorretor.trackingconsent.TrackingConsentToken
import consent.ConsentType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

/**
 * Read-only view over the consent token: the consented types decoded from it, the GETUI,
 * targeting and app-instance-id answers, the encoded list itself, the update events and the
 * current token. In the form TrackingConsentRepository, its one implementation, gives it.
 */
interface TrackingConsentState {
  fun settingsFlow(): Observable<Set<ConsentType>>
  fun getuiConsentFlow(): Observable<Boolean>
  fun targetingConsentFlow(): Observable<Boolean>
  fun appInstanceIdConsentFlow(): Observable<Boolean>
  fun encodedConsentFlow(): Observable<List<Int>>
  fun eventSource(): Subject<Unit>
  fun getToken(): TrackingConsentToken?

  /**
   * The GeTui tracker's eligibility once its [config] is known: eligible while the GETUI consent is given, else
   * ineligible (RxJava 2, as the tracker reads it).
   */
  fun eligibility(config: ClientConfigProto.GeTuiConfig): io.reactivex.Observable<EligibilityState> =
    io.reactivex.Observable.create { emitter ->
      val subscription = getuiConsentFlow().subscribe(
          { emitter.onNext(if (it) EligibilityState.ELIGIBLE else EligibilityState.INELIGIBLE) },
          emitter::onError, emitter::onComplete)
      emitter.setCancellable(subscription::dispose)
    }
}
