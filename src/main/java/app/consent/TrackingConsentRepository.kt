/*
 * Serves tracking consent as RxJava streams built on the stored consent token. encodedConsentFlow
 * first makes sure a token exists, then follows the token store. settingsFlow decodes that list
 * into a ConsentType set, and the targeting, GETUI and app-instance-id flows each map that set to
 * one Boolean. The two properties bridge these flows to RxJava 2.
 */
package app.consent

import com.lorretor.trackingconsent.TrackingConsentToken
import consent.ConsentType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject
import tracking.consent.TrackingConsentState
import tracking.consent.TrackingConsentTokenStore
import trackingconsent.TrackingConsentManager

internal class TrackingConsentRepository(
    val trackingConsentDao: TrackingConsentTokenStore,
    val trackingConsentClientService: TrackingConsentService,
    val consentUpdatedSubject: Subject<Unit>,
) : TrackingConsentState, TrackingConsentManager {

    /** Targeting consent, as TrackingConsentUpdater reads it (RxJava 2). */
    override val settingsFlow: io.reactivex.Observable<Boolean>
        get() = targetingConsentFlow().toRx2()

    /** The encoded consent list, as TrackingConsentUpdater reads it (RxJava 2). */
    override val countryCodesFlow: io.reactivex.Observable<List<Int>>
        get() = encodedConsentFlow().toRx2()

    /**
     * Each subscription subscribes to the RxJava 3 source and disposes it when the RxJava 2
     * subscriber cancels, so every read of either property builds a fresh chain.
     */
    private fun <T : Any> Observable<T>.toRx2(): io.reactivex.Observable<T> = io.reactivex.Observable.create { emitter ->
        val subscription = subscribe(emitter::onNext, emitter::onError, emitter::onComplete)
        emitter.setCancellable(subscription::dispose)
    }

    /**
     * Synchronized on this repository, so token reads through it run one at a time.
     */
    @Synchronized
    override fun getToken(): TrackingConsentToken? =
        trackingConsentDao.getToken()

    @Suppress("UNCHECKED_CAST")
    override fun settingsFlow(): Observable<Set<ConsentType>> {
        val encodedConsent = encodedConsentFlow()
        val mapper = RxFunctionWrapper(ConsentBitsDecoder(0), 0)
        return encodedConsent.map { mapper.apply(it) as Set<ConsentType> }
    }

    override fun getuiConsentFlow(): Observable<Boolean> {
        val settings = settingsFlow()
        return settings.map { ConsentType.GETUI in it }
    }

    override fun eventSource(): Subject<Unit> = consentUpdatedSubject

    // Without a stored token one is fetched first; afterwards the stored token is followed
    override fun encodedConsentFlow(): Observable<List<Int>> {
        // The check runs when the flow is built, not on subscription. The value from
        // addTrackingConsent is dropped; only its completion or error matters.
        val tokenReady: Completable = if (getToken() == null) {
            trackingConsentClientService.trackingConsentClient.addTrackingConsent().ignoreElement()
        } else {
            Completable.complete()
        }
        // The single Unit holds back the switch to the token store until tokenReady completes; an
        // error from tokenReady ends the flow.
        val unitAfterToken = tokenReady.andThen(Observable.just(Unit))
        // Maps each stored token to its list of consent ints, falling back to an empty list when
        // no token is stored.
        return unitAfterToken.flatMap {
            trackingConsentDao.tokenFlow.map { it.orNull()?.consented ?: emptyList() }
        }
    }

    override fun targetingConsentFlow(): Observable<Boolean> {
        val settings = settingsFlow()
        val mapper = ConsentSelector(0)
        return settings.map { mapper.invoke(it) as Boolean }
    }

    override fun appInstanceIdConsentFlow(): Observable<Boolean> {
        val settings = settingsFlow()
        val mapper = ContainsAppInstanceId()
        return settings.map { mapper.invoke(it) }
    }
}
