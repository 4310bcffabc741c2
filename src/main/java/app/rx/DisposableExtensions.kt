/*
 * Lets `composite += disposable` add a Disposable to a CompositeDisposable.
 */
package app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

@Suppress("NOTHING_TO_INLINE")
inline operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
