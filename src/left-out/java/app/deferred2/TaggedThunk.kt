/*
 * Runs one of five actions on a stored value, chosen by an integer tag. Each branch casts the
 * value to the type it needs; tags 0 and 2 return Unit, and tag 3 returns the clock's current time
 * in milliseconds.
 */
package app.deferred2

import appupdate.AppUpdateDialog
import app.clock.Clock
import com.braze.Braze
import com.braze.managers.r as r_2
import com.lorretor.analytics.protos.events.mobile.CommonFeatureEventAnalyticsProto.AppUpdatePromptShownEventProperties
import com.lorretor.crossplatform.editor.feature.v2.EditorViewModel
import reload.ReloadParams

/**
 * A value whose type doesn't match its tag fails with ClassCastException only when invoked, not
 * when constructed.
 */
class TaggedThunk(val value: Any, val tag: Int) : (() -> Any) {
    override fun invoke(): Any {
        // Any tag outside 0 to 3, negatives included, reaches the else branch.
        return when (tag) {
            0 -> {
                val cast = value as EditorViewModel
                val params = ReloadParams()
                cast.events.onNext(
                    EditorViewModel.Event.Reload(params)
                )
                cast.setLoading(false)
                Unit
            }
            1 -> {
                val cast = value as Braze
                Braze.d(cast)
            }
            2 -> {
                val cast = value as AppUpdateDialog
                val properties = AppUpdatePromptShownEventProperties("soft_update")
                cast.analyticsClient.tracker.track(properties, true, false)
                Unit
            }
            3 -> {
                val cast = value as Clock
                cast.currentTimeMillis()
            }
            else -> {
                val cast = value as r_2
                r_2.d(cast)
            }
        }
    }
}
