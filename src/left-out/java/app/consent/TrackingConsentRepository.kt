package app.consent

import com.lorretor.trackingconsent.TrackingConsentProto
import tracking.consent.TrackingConsentState
import tracking.consent.TrackingConsentTokenStore
import app.invitation.MappingLambda
import rxadapter.FunctionAdapter

class TrackingConsentRepository(
    val trackingConsentDao: TrackingConsentTokenStore,
    val trackingConsentClientService: TrackingConsentService,
    val consentUpdatedSubject: fu.b_2<Unit>,
) : TrackingConsentState {

    /**
     * Synchronized so token reads are serialized with other synchronized access to this
     * repository.
     */
    @Synchronized
    override fun getToken(): TrackingConsentProto.TrackingConsentToken? =
        trackingConsentDao.token

    /**
     * All the consent-type flows below derive from this decoded set, so they share its token-fetch
     * behaviour.
     */
    override fun settingsFlow(): ut.d0_2<*, Any> {
        val encodedConsent = encodedConsentFlow()
        val mapper = RxFunctionWrapper(ConsentBitsDecoder(0), 0)
        return ut.d0_2(encodedConsent, mapper)
    }

    /**
     * Emits whether GETUI consent is granted.
     */
    override fun getuiConsentFlow(): ut.d0_2<*, *> {
        val settings = settingsFlow()
        val mapper = FunctionAdapter(MiscMapper(0), 2)
        return ut.d0_2(settings, mapper)
    }

    override fun eventSource(): fu.b_2<Unit> = consentUpdatedSubject

    // Without a stored token one is fetched first; afterwards the stored token is followed
    override fun encodedConsentFlow(): io.reactivex.Observable<List<Int>> {
        // With no token yet, the token update must finish before the stored token flow is
        // followed; otherwise it starts immediately.
        val tokenReady: io.reactivex.Completable = if (getToken() == null) {
            qt.h_2(trackingConsentClientService.trackingConsentClient.updateToken())
        } else {
            qt.d_2.a
        }
        nt.b_2.b(Unit, "item is null")
        // Emits a single Unit once the token step completes, which triggers switching to the
        // stored token flow.
        val unitAfterToken = tt.a_2(tokenReady, ut.c0_2(Unit))
        @Suppress("UNCHECKED_CAST")
        return unitAfterToken.e(
            RxFunctionAdapter(ConsentFunction(this, 0)),
            Int.MAX_VALUE,
            gt.e_2.a
        ) as io.reactivex.Observable<List<Int>>
    }

    /**
     * Emits whether targeting consent is granted.
     */
    override fun targetingConsentFlow(): ut.d0_2<*, *> {
        val settings = settingsFlow()
        val mapper = MappingLambda(ConsentSelector(0), 1)
        return ut.d0_2(settings, mapper)
    }

    /**
     * Emits whether app-instance-id consent is granted.
     */
    override fun appInstanceIdConsentFlow(): ut.d0_2<*, *> {
        val settings = settingsFlow()
        val mapper = RxMappingFunction(ContainsAppInstanceId(), 0)
        return ut.d0_2(settings, mapper)
    }
}
