/*
 * Bridges a completion callback to a suspended coroutine: completion resumes it with Unit, and an
 * error resumes it by throwing that throwable at the suspension point.
 */
package app.loadtracking

import com.lorretor.crossplatform.common.plugin.PluginRxFunction
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationObserver(private val continuation: dv.m_2<Unit>) :
    gt.b_2 {
    override fun b(d: jt.b_2) {
        continuation.v(PluginRxFunction(d, 1))
    }

    override fun onComplete() {
        continuation.resume(value = Unit)
    }

    override fun onError(t: Throwable) {
        continuation.resumeWithException(t)
    }
}
