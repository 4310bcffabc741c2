package app.rx

import disposables.CompositeDisposable
import disposables.Disposable

/**
 * Lets `composite += disposable` add the disposable to the composite.
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
