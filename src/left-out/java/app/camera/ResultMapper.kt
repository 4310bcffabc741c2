/*
 * Two mappers chosen by id. Id 0 ignores its Unit argument and builds a value from the contracts'
 * result subject, which ResponseAdapter casts to a SingleSource. Any other id passes a resumed
 * event's three fields to the observer's tracker and returns Unit.
 */
package app.camera

import app.prefs.WebXResumeObserver
import ok.WebXEvents

class ResultMapper(@JvmField val target: Any?, @JvmField val id: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (id) {
            0 -> {
                val contracts = target as MediaPickerContracts
                o as Unit
                return ut.n_2(contracts.resultSubject)
            }
            else -> {
                val observer = target as WebXResumeObserver
                val event = o as WebXEvents.ResumedEvent
                observer.tracker.trackResumed(event.appActive, event.activityActive, event.openTimestamp)
                return Unit
            }
        }
    }
}
