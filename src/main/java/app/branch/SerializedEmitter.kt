package app.branch

import io.reactivex.Observer
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicInteger

// Delivers signals to an observer so that onNext never overlaps a terminal event.
object SerializedEmitter {
    /**
     * Only the caller that moves wip from 0 sends the terminal event; if an onNext is running, it
     * sends the terminal event itself when it finishes.
     */
    fun completeSerialized(observer: Observer<Any?>, wip: AtomicInteger, emitter: AtomicThrowable) {
        when (wip.getAndIncrement()) {
            0 -> {
                val ex = emitter.terminate()
                if (ex != null) {
                    observer.onError(ex)
                    return
                }
                observer.onComplete()
            }
            else -> {}
        }
    }

    fun errorSerialized(observer: Observer<Any?>, ex: Throwable, wip: AtomicInteger, emitter: AtomicThrowable) {
        // A failed record here goes to RxJavaPlugins.onError instead of the observer, so at most one terminal
        // event is delivered.
        if (emitter.addThrowable(ex)) {
            when (wip.getAndIncrement()) {
                0 -> observer.onError(emitter.terminate())
                else -> return
            }
        } else {
            RxJavaPlugins.onError(ex)
        }
    }

    fun nextSerialized(observer: Observer<Any?>, value: Any, wip: AtomicInteger, emitter: AtomicThrowable) {
        loop@ while (true) {
            val w = wip.get()
            when (w) {
                0 -> {
                    // The compare-and-set fails if another thread got in first; that value is then
                    // dropped, not retried.
                    if (wip.compareAndSet(0, 1)) {
                        observer.onNext(value)
                        // A nonzero result means a terminal call raised wip during onNext; its
                        // event is delivered here, once.
                        if (wip.decrementAndGet() == 0) {
                            break@loop
                        }
                        // A terminal event arrived while onNext was running
                        val ex = emitter.terminate()
                        if (ex != null) {
                            observer.onError(ex)
                            return
                        }
                        observer.onComplete()
                        return
                    }
                    return
                }
                else -> return
            }
        }
    }
}
