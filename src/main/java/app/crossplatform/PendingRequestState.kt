/*
 * Groups schedulers, a PublishSubject of Int values and a mutable list under one object.
 */
package app.crossplatform

import io.reactivex.subjects.PublishSubject
import scheduling.Schedulers

internal class PendingRequestState(val schedulers: Schedulers) {

  val requestSubject: PublishSubject<Int> = PublishSubject.create()

  val pendingRequests: ArrayList<Any?> = arrayListOf()
}
