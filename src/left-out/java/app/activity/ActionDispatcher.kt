/*
 * Runs one of three unrelated actions on its target, chosen by an integer kind. Kind 0 copies a
 * session id from an intent onto an activity. Kind 1 looks up a remote video's source and resolves
 * it into a gallery video. Any other kind flags a designs-changed observer.
 */
package app.activity

import android.content.Intent
import app.media.SeekEndListener
import app.signin.FunctionAdapter
import app.sync.DesignsChangedObserver
import app.video.data.GalleryVideoResolver
import app.video.data.VideoRepository
import app.video.model.MediaItem
import app.video.model.RemoteVideoInfo
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.crossplatform.common.plugin.ResultAdapter
import io.reactivex.Maybe

/**
 * Single-argument callback whose behaviour on [target] is chosen by [kind].
 */
internal class ActionDispatcher(
    private val target: Any,
    private val kind: Int
) : (Any) -> Any? {
  override fun invoke(arg: Any): Any? =
      when (kind) {
        // The session id is only overwritten when the intent carries the extra; otherwise the old
        // value stays.
        0 -> {
          val activity = target as BaseActivity
          val intent = arg as Intent
          intent.getStringExtra("emu_session_id")?.let { sessionId ->
            activity.sessionInfo.emuSessionId = sessionId
          }
        }
        1 -> {
          val repository = target as VideoRepository
          // A non-MediaItem argument throws here, while a MediaItem that is not a RemoteVideoInfo
          // becomes null.
          val video = (arg as MediaItem) as? RemoteVideoInfo
          val sourceId = video?.sourceId
          // A non-remote item or a missing source id yields an empty Maybe, so no lookup runs.
          if (video == null || sourceId == null) {
            Maybe.empty<Any>()
          } else {
            // Errors from the lookup or the first mapping turn into an empty result, so the
            // gallery resolution runs only after both succeed.
            repository.dataSource.client.find(sourceId.id)
                .flatMap(ResultAdapter(SeekEndListener(sourceId, 4), 2))
                .onErrorResumeNext(Maybe.empty())
                .flatMap(FunctionAdapter(GalleryVideoResolver(repository, video), 1))
          }
        }
        else -> {
          (target as DesignsChangedObserver).designsChanged = true
          // Every kind other than 0 or 1 lands here.
          Unit
        }
      }
}
