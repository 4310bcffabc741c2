/*
 * Picks one of two actions by caseIndex. Case 0 ignores its argument and builds a stream from the
 * repository's stored token flow; any other case reports a failed page load.
 */
package app.consent

import com.lorretor.crossplatform.common.plugin.DispatchFunction2
import app.loadtracking.LoadResult
import app.loadtracking.PageLoadTracker
import rxutil.MapOrDefaultFunction

class ConsentFunction(
    val source: Any,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (this.caseIndex) {
            0 -> {
                val repository = source as TrackingConsentRepository
                val tokenFlow = repository.trackingConsentDao.tokenFlow
                val mapper = MapOrDefaultFunction(ConsentTokenMapper(0), emptyList<Int>())
                // Token values go through ConsentTokenMapper, with an empty list as the default.
                ut.d0_2(tokenFlow, DispatchFunction2(mapper, 1))
            }
            else -> {
                val throwable = p0 as Throwable
                (source as PageLoadTracker).reportLoadEnd(LoadResult.LoadResultOther("error", throwable.message))
                Unit
            }
        }
    }
}
