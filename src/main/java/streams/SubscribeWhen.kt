package streams

import io.reactivex.Observable

/** The values of this stream while [gate] last said true: each true subscribes anew, a false unsubscribes. */
fun <T : Any> Observable<T>.subscribeWhen(gate: Observable<Boolean>): Observable<T> =
    gate.distinctUntilChanged().switchMap { open -> if (open) this else Observable.never() }
