package app.feature

import app.video.data.RetryAfterDelay
import io.reactivex.SingleSource
import io.sentry.b6
import io.sentry.util.j_2
import io.reactivex.functions.Function

// === FunctionAdapter ===
class FunctionAdapter(val target: Any, val kind: Int) : Function<Any, Any>, j_2.a_2<Any?> {
    /**
     * kind 0 expects a LoginResult target, any other kind a RetryAfterDelay; the result is cast to
     * SingleSource.
     */
    override fun apply(arg: Any): Any = when (this.kind) {
        0 -> (this.target as LoginResult).invoke(arg) as SingleSource<*>
        else -> (this.target as RetryAfterDelay).invoke(arg) as SingleSource<*>
    }

    /**
     * Always casts target to b6, whatever kind is, so this only works for instances built around a
     * b6.
     */
    override fun d(): Any? = b6.b(this.target as b6)
}
