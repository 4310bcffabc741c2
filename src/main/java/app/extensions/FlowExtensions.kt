package app.extensions

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

/** A [Flow] as an RxJava 2 [Observable]. */
fun <T : Any> toObservable(flow: Flow<T>): Observable<T> = flow.asObservable()
