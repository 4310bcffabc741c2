/*
 * Exposes the current user's id and brand from UserContextManager's userContext StateFlow as
 * coroutine flows and an RxJava Observable. Each private flow class collects the state flow and
 * re-emits one field, or null when the context is null. The public methods then add
 * distinctUntilChanged, so a context change that leaves that field the same emits nothing. As with
 * any StateFlow, collection never completes on its own.
 */
package app.core

import analytics.UserDataSource
import app.media4.Optional
import app.media4.ofNullable
import app.preferences.UserContext
import app.preferences.UserContextManager
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asObservable

class UserProviderImpl(val userContextManager: UserContextManager) : UserDataSource {
    /**
     * Wraps the id with ofNullable, so a missing user arrives as an Optional value instead of a
     * null, which RxJava 2 streams cannot carry.
     */
    private class UserIdObservableFlow(private val userContextFlow: StateFlow<UserContext?>) : Flow<Optional<String>> {
        override suspend fun collect(collector: FlowCollector<Optional<String>>) {
            userContextFlow.collect(
                    object : FlowCollector<UserContext?> {
                        override suspend fun emit(value: UserContext?) {
                            collector.emit(value?.id.ofNullable())
                        }

                    }
            )
        }
    }

    private class UserIdFlow(private val userContextFlow: StateFlow<UserContext?>) : Flow<String?> {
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

    private class UserBrandFlow(private val userContextFlow: StateFlow<UserContext?>) : Flow<String?> {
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


    /**
     * asObservable collects on each subscription, so every subscriber runs its own collection and
     * first receives the id from the current context.
     */
    override fun userIdObservable(): Observable<Optional<String>> {
        return UserIdObservableFlow(userContextManager.userContext).distinctUntilChanged().asObservable()
    }

    /**
     * Contexts with brands A, A, then B emit A then B; the repeated A is dropped.
     */
    override fun userBrand(): Flow<String?> = UserBrandFlow(userContextManager.userContext).distinctUntilChanged()

    override fun userId(): Flow<String?> = UserIdFlow(userContextManager.userContext).distinctUntilChanged()
}
