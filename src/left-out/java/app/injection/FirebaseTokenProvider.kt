/*
 * Reads the instance ID store from the FirebaseAppInstanceId, combines its changes() result,
 * wrapped by ut.m_2, with ready() through st.f_2, maps that with ResultMapper(1) and flat-maps it
 * with an InstanceIdLookup on the same FirebaseAppInstanceId, returning the resulting chain.
 */
package app.injection

class FirebaseTokenProvider(

        @JvmField val instanceIdSource: weibo.FirebaseAppInstanceIdProvider
) : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        val firebaseAppInstanceId = instanceIdSource.get() as app.core.FirebaseAppInstanceId
        val instanceIdStore = firebaseAppInstanceId.instanceIdStore
        val ready = instanceIdStore.ready()
        val changes = instanceIdStore.changes()
        val andThen = st.f_2(ut.m_2(changes), ready)
        val mapped = st.i_2(andThen, app.consent.MapFunctionAdapter(app.consent.ResultMapper(1), 1))
        return st.m_2(
            mapped,
            app.consent.FlatMapFunctionAdapter(localexport.InstanceIdLookup(firebaseAppInstanceId, 2), 1)
        )
    }
}
