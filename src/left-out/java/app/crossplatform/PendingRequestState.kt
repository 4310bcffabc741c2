package app.crossplatform

import app.callbacks.g_2
import io.reactivex.subjects.PublishSubject
import scheduling.Schedulers

/**
 * Pairs a request subject with a mutable list of pending requests; the list itself is not
 * synchronized.
 */
internal class PendingRequestState(val schedulers: Schedulers) {

  val requestSubject: PublishSubject<Int> = g_2.a("create(...)")

  val pendingRequests: ArrayList<Any?> = arrayListOf()
}
