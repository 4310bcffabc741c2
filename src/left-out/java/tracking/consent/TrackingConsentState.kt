package tracking.consent

import com.lorretor.trackingconsent.TrackingConsentProto.TrackingConsentToken
import fu.b_2
import io.reactivex.Observable
import ut.d0_2

/**
 * Read-only view over consent status, settings, errors, pending state, country codes and the
 * current token.
 */
internal interface TrackingConsentState {
  val statusFlow: d0_2<*, *>
  val settingsFlow: d0_2<*, *>
  val errorFlow: d0_2<*, *>
  val pendingFlow: d0_2<*, *>
  val countryCodesFlow: Observable<List<Int>>
  val eventSource: b_2
  val token: TrackingConsentToken?
}
