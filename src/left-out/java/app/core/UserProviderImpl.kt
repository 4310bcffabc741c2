package app.core

import analytics.UserDataSource
import app.media4.Optional
import app.media4.OptionalUtils
import app.preferences.UserContext
import app.preferences.UserContextManager
import gv.Flow
import gv.FlowCollector
import gv.g1_2
import gv.h_2
import payment.launch.RxBridge
import ut.d_2

class UserProviderImpl(val userContextManager: UserContextManager) : UserDataSource {
    /**
     * Maps each user context to its id, emitting an empty Optional when there is no user, so the
     * value can cross into Rx, which does not accept nulls.
     */
    private class UserIdObservableFlow(private val userContextFlow: g1_2<UserContext?>) : Flow<Optional<String>> {
        override suspend fun collect(collector: FlowCollector<Optional<String>>) {
            userContextFlow.collect(
                    object : FlowCollector<UserContext?> {
                        override suspend fun emit(value: UserContext?) {
                            collector.emit(OptionalUtils.ofNullable(value?.id))
                        }

                    }
            )
        }
    }

    /**
     * Emits null while no user context is present.
     */
    private class UserIdFlow(private val userContextFlow: g1_2<UserContext?>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            userContextFlow.collect(
                    object : FlowCollector<UserContext?> {
                        override suspend fun emit(value: UserContext?) {
                            collector.emit(value?.id)
                        }
                    }
            )
        }
    }

    /**
     * Emits null while no user context or brand is present.
     */
    private class UserBrandFlow(private val userContextFlow: g1_2<UserContext?>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            userContextFlow.collect(
                    object : FlowCollector<UserContext?> {
                        override suspend fun emit(value: UserContext?) {
                            collector.emit(value?.brand)
                        }
                    }
            )
        }
    }


    override fun userIdObservable(): d_2<Optional<String>> {
        // The Flow is bridged to an observable, and each emission follows userContext changes.
        return RxBridge.asObservable(h_2.f(UserIdObservableFlow(userContextManager.userContext)))
    }

    override fun userBrand(): Flow<String?> = h_2.f(UserBrandFlow(userContextManager.userContext))

    override fun userId(): Flow<String?> = h_2.f(UserIdFlow(userContextManager.userContext))
}
