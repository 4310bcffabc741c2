/*
 * Republishes the owner's current lifecycle state through a BehaviorSubject. The subject starts at
 * initialState and replays the latest state to each new subscriber. onStateChanged is final, so
 * subclasses cannot skip the emission.
 */
package com.lorretor.common.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

open class RxLifecycleEventObserver(initialState : Lifecycle.State) : LifecycleEventObserver {

  private val stateSubject = BehaviorSubject.createDefault(initialState)

  /** The replayed states, read-only to subscribers. */
  val lifecycle: Observable<Lifecycle.State> get() = stateSubject

  final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    stateSubject.onNext(source.lifecycle.currentState)
  }
}
