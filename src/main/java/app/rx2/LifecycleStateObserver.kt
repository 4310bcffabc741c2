/*
 * Republishes the owner's current lifecycle state on each event into a BehaviorSubject, which is
 * seeded with the initial state so subscribers always receive a value.
 */
package app.rx2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.BehaviorSubject

class LifecycleStateObserver(initialState: Lifecycle.State) : LifecycleEventObserver {

    @JvmField
    val stateSubject: BehaviorSubject<Lifecycle.State> = BehaviorSubject.createDefault(initialState)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        stateSubject.onNext(source.lifecycle.currentState)
    }
}
