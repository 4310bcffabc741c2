/*
 * Handles one of six jobs fixed by kind at construction. These are: logging a fetch start event,
 * copying a stream, seeking a video player, building a traced download chain, filtering gallery
 * videos by source id, and acting on login screen events. Each branch casts the target and the
 * argument to its own types, so a mismatched pair throws ClassCastException.
 */
package app.media

import android.content.Intent
import app.lifecycle.LifecycleBinder
import app.obsalin.DownloadErrorHandler
import obsalin.ObsaLinServiceImpl
import callbacks.ConsumerAdapter
import callbacks.SpanCallbacks
import com.lorretor.crossplatform.auth.feature.v2.LoginXActivity
import com.lorretor.crossplatform.auth.feature.v2.LoginXViewModel
import com.lorretor.crossplatform.common.plugin.PluginResultMapper
import com.lorretor.crossplatform.dto.ObsaLinProto
import com.lorretor.crossplatform.ui.views.video.LocalVideoPlayerView
import dv.y0_2
import fallback.DownloadErrorMapper
import gallery2.GalleryVideo
import gallery2.ResourceSourceId
import streams.StreamUtils
import telemetry.trace.EventOpts
import telemetry.trace.TraceSpan
import java.io.InputStream
import java.io.OutputStream

internal class SeekEndListener(
    private val target: Any,
    private val kind: Int,
) : Function1<Any, Any?> {
  override fun invoke(p1: Any): Any? {
    when (kind) {
      0 -> {
        // A null span skips the event, but the call still returns Unit.
        val span = target as TraceSpan?
        span?.addEvent("fetch_assets_start", EventOpts(span.currentTimestamp()), null)
        return Unit
      }
      1 -> {
        val output = target as OutputStream
        StreamUtils.copy(p1 as InputStream, output)
        return Unit
      }
      2 -> {
        val view = target as LocalVideoPlayerView
        val progress = p1 as Float
        val player = view.player
        if (player != null) {
          // Progress is a fraction of the duration, e.g. 0.25 of a duration of 60000 seeks to
          // 15000; with no player the whole step is skipped.
          player.seekTo((progress * player.duration).toLong())
          player.syncPosition()
          player.resumePlayback()
        }
        return Unit
      }
      3 -> {
        val service = target as ObsaLinServiceImpl
        val request = p1 as ObsaLinProto.DownloadV2Request
        // The span is started before the download runs, so SpanCallbacks and DownloadErrorHandler
        // both receive the same span.
        val span = service.getGalleryTelemetry().startSpan()
        val download = kv.n_2.a(service.dispatchers.io()) { service.downloadV2(request) }
        // The download result passes through PluginResultMapper, then DownloadErrorMapper, then
        // SpanCallbacks, with DownloadErrorHandler attached last.
        val mapped = vt.s_2(download, RxFunctionAdapter(PluginResultMapper(1), 5))
        val withFallback = vt.u_2(mapped, DownloadErrorMapper(), null)
        val tracked = vt.k_2(withFallback, ConsumerAdapter(SpanCallbacks(1, service, span), 1))
        return vt.h_2(tracked, lt.e_2(DownloadErrorHandler(service, span)::invoke))
      }
      4 -> {
        val resource = target as ResourceSourceId
        val video = p1 as GalleryVideo

        // Source ids are compared with equals; a match emits the video and anything else completes
        // empty.
        return if (video.sourceId == resource) {
            io.reactivex.Maybe.just(video)
          } else {
            io.reactivex.Maybe.empty()
          }
      }
      else -> {
        val activity = target as LoginXActivity
        when (val event = p1 as LoginXViewModel.Event) {
          is LoginXViewModel.Event.Render -> activity.render(event.state)
          is LoginXViewModel.Event.ShowSnackbar ->
              activity.snackbarHandler.show(activity.binding.root, event.message)
          is LoginXViewModel.Event.Launch -> event.launcher.launch(activity)
          is LoginXViewModel.Event.ShowDialog -> activity.showDialog(event.dialog)
          is LoginXViewModel.Event.Finish -> {
            val resultCode = event.resultCode
            // A result is set only when a code is present; its intent always carries from_signup
            // and carries suggested_deeplink only when that is non-null.
            if (resultCode != null) {
              val intent = Intent()
              intent.putExtra("from_signup", event.fromSignup)
              val deeplink = event.suggestedDeeplink
              if (deeplink != null) {
                intent.putExtra("suggested_deeplink", deeplink)
              }
              activity.setResult(resultCode, intent)
            }
            // The activity finishes whether or not a result was set.
            activity.finish()
          }
          is LoginXViewModel.Event.NavigateHome -> {
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            activity.activityRouter.openHome(activity, flags = 268484608)
            activity.finish()
          }
          is LoginXViewModel.Event.AsyncAction ->
              kv.g_2.a(y0_2.b) { activity.handleAsyncAction(event) }
                  .e(LifecycleBinder(activity))
                  .a(pt.j_2())
        }
        // Every event type ends by returning Unit; the async action work is chained with a
        // LifecycleBinder for this activity.
        return Unit
      }
    }
  }
}
