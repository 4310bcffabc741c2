package app.singlecache

import bs.GalleryMediaReader
import scheduling.Schedulers
import fu.BehaviorSubject
import ut.ObservableWrapper
import vt.DoOnSuccessSource
import vt.ImmediateSource

/**
 * Keeps the last loaded value; subscribers to result get it immediately, and nothing is emitted
 * until observable has completed once.
 */
class ValueCache<T>(provider: GalleryMediaReader<T>, schedulers: Schedulers) {
    private val behaviorSubject: BehaviorSubject<T> = BehaviorSubject.create()
    val result: ObservableWrapper<T> = ObservableWrapper(behaviorSubject)

    // Loads the value from the provider and pushes it into the subject on success
    val observable: DoOnSuccessSource<T> = DoOnSuccessSource(
        ImmediateSource { provider.get() }
            .subscribeOn(schedulers.io()),
        behaviorSubject::onNext
    )
}
