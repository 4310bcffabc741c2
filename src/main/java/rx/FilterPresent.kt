package rx

import io.reactivex.Observable
import java.util.Optional

/** The present values only, unwrapped. */
fun <T : Any> Observable<Optional<T>>.filterPresent(): Observable<T> = filter { it.isPresent }.map { it.get() }
