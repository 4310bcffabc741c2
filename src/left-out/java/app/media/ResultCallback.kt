/*
 * Success callback that, by kind, either logs asset fetch completion on an optional span or stores
 * a web preload event on a view model.
 */
package app.media

import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface.WebPreloadReady
import com.lorretor.crossplatform.feature.base.WebXViewHolderImpl
import telemetry.trace.EventOpts
import telemetry.trace.TraceSpan

class ResultCallback(val target: Any?, val kind: Int) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        p1 as List<*>
        target as TraceSpan?
        if (target != null) {
          target.log("fetch_assets_complete", EventOpts(target.startTimeNanos), null)
        }
      }
      else -> {
        p1 as WebPreloadReady
        target as WebXViewHolderImpl
        target.webViewModel.apply {
          lastWebPreloadReady = p1
          // The event is stored in every case but forwarded to jsEvents only when
          // webPreloadStatusEvent is non-null.
          webPreloadStatusEvent?.let { jsEvents.onNext(p1) }
        }
      }
    }
  }
}
