package app.rx

import io.reactivex.functions.Function3

/** Combines three elements into an [ErrorInfo]. */
object TripleZipper : Function3<Any, Any, Any, Any> {
    /**
     * Argument order is kept, so t1, t2 and t3 go to ErrorInfo in that order.
     */
    override fun apply(t1: Any, t2: Any, t3: Any): Any = Triple(t1, t2, t3)
}
