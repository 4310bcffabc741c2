package app.rx

import functions.TripleFunction
import records.ErrorInfo

/** Combines three elements into an [ErrorInfo]. */
object TripleZipper : TripleFunction<Any, Any, Any, Any> {
    /**
     * Argument order is kept, so t1, t2 and t3 go to ErrorInfo in that order.
     */
    override fun apply(t1: Any, t2: Any, t3: Any): Any = ErrorInfo(t1, t2, t3)
}
