/*
 * Holds one PublishSubject, which delivers signals only to current subscribers.
 */
package app.lifecycle

import io.reactivex.subjects.PublishSubject

class LifecycleSignal {
    val createdSignal: PublishSubject<Any> = PublishSubject.create()
}
