/*
 * Runs one of four actions chosen by kind, each casting target differently. Kind 0 records a
 * thumbnail-fetch start event on an optional trace. Kind 1 builds the anonymous-id response from
 * the analytics plugin. Kind 2 applies a requested screen orientation. Any other kind looks up the
 * videos in target through the VideoApi passed as arg.
 */
package app.media

import com.lorretor.crossplatform.common.plugin.AnalyticsPlugin
import com.lorretor.crossplatform.common.plugin.OrientationPlugin
import com.lorretor.crossplatform.dto.AnalyticsClientProto
import telemetry.trace.EventOpts
import telemetry.trace.TraceSpan
import video.VideoApi

class DispatchLambda(
  val target: Any?,
  val kind: Int
) : Function1<Any?, Any?> {
  override fun invoke(arg: Any?): Any? {
    return when (kind) {
      0 -> {
        val trace: TraceSpan? = target as TraceSpan?
        if (trace != null) {
          trace.addEvent("fetch_thumbnails_start", EventOpts(trace.now()), null)
        }
        Unit
      }
      1 -> {
        val plugin = target as AnalyticsPlugin
        val response = st.t_2(
            plugin.analytics.getAnonymousId(),
            io.reactivex.functions.Function { id: String -> AnalyticsClientProto.GetAnonymousIdResponse.invoke(id) }
        )
        // an empty id is answered when no anonymous id is available
        st.w_2(response).j(AnalyticsClientProto.GetAnonymousIdResponse.invoke(""))
      }
      2 -> {
        val orientation = arg as Int?
        val plugin = target as OrientationPlugin
        // The orientation is written only when it differs, and a null arg always differs, so it
        // fails at the !! with a NullPointerException.
        if (orientation != plugin.activity.requestedOrientation) {
          plugin.activity.requestedOrientation = orientation!!
        }
        Unit
      }
      else -> {
        val videos = target as List<*>
        (arg as VideoApi).findVideos(videos)
      }
    }
  }
}
