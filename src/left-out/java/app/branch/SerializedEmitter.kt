package app.branch

import cu.a_2
import gt.o_2
import java.util.concurrent.atomic.AtomicInteger
import zt.b_2

// Delivers signals to an observer so that onNext never overlaps a terminal event.
object SerializedEmitter {
    /**
     * Only the caller that moves wip from 0 sends the terminal event; if an onNext is running, it
     * sends the terminal event itself when it finishes.
     */
    fun completeSerialized(observer: o_2<Any?>, wip: AtomicInteger, emitter: b_2) {
        when (wip.getAndIncrement()) {
            0 -> {
                val ex = emitter.b()
                if (ex != null) {
                    observer.onError(ex)
                    return
                }
                observer.onComplete()
            }
            else -> {}
        }
    }

    fun errorSerialized(observer: o_2<Any?>, ex: Throwable, wip: AtomicInteger, emitter: b_2) {
        // A failed record here goes to a_2.b instead of the observer, so at most one terminal
        // event is delivered.
        if (emitter.a(ex)) {
            when (wip.getAndIncrement()) {
                0 -> observer.onError(emitter.b())
                else -> return
            }
        } else {
            a_2.b(ex)
        }
    }

    fun nextSerialized(observer: o_2<Any?>, value: Any?, wip: AtomicInteger, emitter: b_2) {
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
                        val ex = emitter.b()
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
