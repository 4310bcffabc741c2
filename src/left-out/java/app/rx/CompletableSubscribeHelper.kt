/*
 * Turns Kotlin callback lambdas into the reactive library's consumer and action types and
 * subscribes them to Completable, Observables, EventStream and ResultStream sources. The ON_*_NOOP
 * values are the shared default arguments and also act as sentinels. The converters match them and
 * return the library's own shared functions; any other lambda is wrapped in ConsumerWrapper or
 * ActionWrapper. Completable.subscribeBy checks the same sentinels by reference to pick a lighter
 * observer when callbacks are left out.
 */
package app.rx

import disposables.Disposable
import functions.Consumer2
import functions.DeferredAction
import helpers.Functions
import observers.CallbackCompletableObserver
import observers.ConsumerSingleObserver
import observers.EmptyCompletableObserver
import observers.OutboundDisposable
import reactive.Completable
import reactive.EventStream
import reactive.Observables
import reactive.ResultStream
import streams.ResultSubscription

/**
 * The sentinel checks fire only for these exact instances or an omitted argument; a separate empty
 * lambda is not equal to them and gets wrapped.
 */
val ON_NEXT_NOOP: (Any) -> Unit = {}
val ON_ERROR_NOOP: (Throwable) -> Unit = {}
val ON_COMPLETE_NOOP: () -> Unit = {}

@Suppress("UNCHECKED_CAST")
fun <T : Any> ((T) -> Unit).toNextConsumer(): Consumer2<T> {
    return when (this) {
        ON_NEXT_NOOP -> Functions.EMPTY_CONSUMER as Consumer2<T>
        else -> ConsumerWrapper(this)
    }
}

fun (() -> Unit).toAction(): DeferredAction {
    return when (this) {
        ON_COMPLETE_NOOP -> Functions.EMPTY_ACTION
        else -> ActionWrapper(this)
    }
}

fun ((Throwable) -> Unit).toErrorConsumer(): Consumer2<Throwable> {
    return when (this) {
        // An omitted error handler becomes the library's ON_ERROR_MISSING consumer, not a silent
        // no-op.
        ON_ERROR_NOOP -> Functions.ON_ERROR_MISSING
        else -> ConsumerWrapper(this)
    }
}

/** Subscribes to a [Completable]. */
public fun Completable.subscribeBy(
    onError: (Throwable) -> Unit = ON_ERROR_NOOP,
    onComplete: () -> Unit = ON_COMPLETE_NOOP
): Disposable =
    when {
        // When both callbacks are omitted, an empty observer is subscribed and returned as the
        // Disposable.
        onError === ON_ERROR_NOOP && onComplete === ON_COMPLETE_NOOP -> {
            EmptyCompletableObserver().also {
                subscribe(it)
            }
        }
        // When only onError is omitted, the observer runs onComplete alone.
        onError === ON_ERROR_NOOP -> {
            CallbackCompletableObserver(onComplete.toAction()).also {
                subscribe(it)
            }
        }
        else -> {
            subscribe(onError.toErrorConsumer(), onComplete.toAction())
        }
    }

/** Subscribes to an [Observables]. */
public fun <T : Any> Observables<T>.subscribeBy(
    onError: (Throwable) -> Unit = ON_ERROR_NOOP,
    onSuccess: (T) -> Unit = ON_NEXT_NOOP
): ConsumerSingleObserver = subscribe(onSuccess.toNextConsumer(), onError.toErrorConsumer())

/** Subscribes to an [EventStream]. */
public fun <T : Any> EventStream<T>.subscribeBy(
    onError: (Throwable) -> Unit = ON_ERROR_NOOP,
    onComplete: () -> Unit = ON_COMPLETE_NOOP,
    onSuccess: (T) -> Unit = ON_NEXT_NOOP
): OutboundDisposable =
    subscribe(onSuccess.toNextConsumer(), onError.toErrorConsumer(), onComplete.toAction())

/** Subscribes to a [ResultStream]. */
public fun <T : Any> ResultStream<T>.subscribeBy(
    onError: (Throwable) -> Unit = ON_ERROR_NOOP,
    onComplete: () -> Unit = ON_COMPLETE_NOOP,
    onNext: (T) -> Unit = ON_NEXT_NOOP
): ResultSubscription =
    subscribe(onNext.toNextConsumer(), onError.toErrorConsumer(), onComplete.toAction())
