/*
 * Zero-argument callback whose type code picks one of five actions on the cast target. The actions
 * are: getting publish telemetry from a provider, calling two helpers with a key or a store,
 * reporting a load timeout for a web activity, or getting the WeChat message API. A target that
 * does not match its code throws ClassCastException.
 */
package app.export

import app.loadtracking.LoadResult
import app.loadtracking.PageLoadError
import app.store.KeyValueStore
import app.base.WechatEntryBaseActivity
import com.braze.storage.w2_2
import com.braze.storage.g0 as g0_2
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.feature.base.WebXLoadTracker

class SwitchFunction0(private val target: Any, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> (target as NativePublishServiceImpl).publishTelemetryProvider.get()
            1 -> g0_2.a(target as KeyValueStore.Key)
            2 -> w2_2.a(target as w2_2)
            3 -> {
                // The load event carries the activity's recorded load start time and load count
                // alongside the timeout.
                val activity = target as WebXActivity
                // Reports the page load as ended with a timeout.
                activity.mobileFeaturePageAnalytics.loadEvents.onNext(
                    WebXLoadTracker.LoadEnded(LoadResult.ErrorResult(PageLoadError.Timeout), activity.loadStartTimeMillis, activity.loadCount)
                )
                Unit
            }
            else -> (target as WechatEntryBaseActivity).wechatMessageHandler.getValue().api()
        }
    }
}
