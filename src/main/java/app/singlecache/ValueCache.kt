package app.singlecache

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Provider
import scheduling.Schedulers

/**
 * Keeps the last loaded value; subscribers to result get it immediately, and nothing is emitted
 * until observable has completed once.
 */
class ValueCache<T : Any>(provider: Provider<T>, schedulers: Schedulers) {
    private val behaviorSubject: BehaviorSubject<T> = BehaviorSubject.create()
    val result: Maybe<T> = behaviorSubject.firstElement()

    // Loads the value from the provider and pushes it into the subject on success
    val observable: Single<T> = Single.fromCallable { provider.get() }
        .subscribeOn(schedulers.io())
        .doOnSuccess(behaviorSubject::onNext)
}
