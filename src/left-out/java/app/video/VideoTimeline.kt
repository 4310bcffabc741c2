/*
 * Chooses what to render at a given timeline time from a list of scene players: either the single
 * running scene, or a transition object that combines two overlapping scenes. frameAt also starts
 * scenes whose position has been reached and closes scenes whose end time has passed. While a
 * transition is cached and unfinished, it is returned without scenes being started or closed.
 * close ends any transition and releases every scene.
 */
package app.video

import app.render.ColorBlitter
import app.render.RendererHost
import app.render.VideoRenderer
import app.util.reportError
import app.video.TimelineItem.Status.CLOSED
import app.video.TimelineItem.Status.NONE
import app.video.TimelineItem.Status.STARTED
import common.model.Size
import java.io.Closeable

class VideoTimeline(
  private val videoScenes: ArrayList<GifPlayer>,
  private val program: VideoRenderer,
  private val sceneSize: Size,
) : Closeable {
  private var activeTransition: ExitReasonResult? = null

  override fun close() {
    activeTransition?.closeResult()
    videoScenes.forEach(GifPlayer::release)
  }

  fun frameAt(time: Long): TimelineItem? {
    activeTransition?.let {
      // A transition ends when endUs is not after time; for example, endUs 4_000_000 and time
      // 4_000_000 close it.
      if (it.endUs <= time) {
        activeTransition?.closeResult()
        activeTransition = null
      }
    }

    activeTransition?.let {
      return it
    }
    videoScenes.filter {
      it.status == NONE
    }.forEach {
      if (time >= it.position) it.start()
    }

    activeScenes().forEach {
      if (it.duration <= time) {
        it.close()
      }
    }

    // With more than two running scenes, the error is reported but the first and last scenes are
    // still used.
    if (allScenesClosed() || activeScenes().isEmpty()) return null
    else if (activeScenes().size == 1) {
      return activeScenes().single()
    } else if (activeScenes().size != 2) {
      reportError("Transition has ${activeScenes().size} items")
    }

    val left = activeScenes().first()
    val right = activeScenes().last()

    val transition = left.frameInfo
    // No transition is cached on this path, so the next call tries again.
    if (transition == null) {
      reportError("Can't define transition")
      return null
    }
    // For example, a right scene at position 10_000_000 with transition duration 1_000_000 gives a
    // window from 10_000_000 to 11_000_000.
    val startTime = right.position
    val finishTime = right.position + transition.duration
    val host = RendererHost(
      ColorBlitter(sceneSize, program),
    )
    return ExitReasonResult(startTime, finishTime, transition, left, right, host)
      .also {
        it.status = STARTED
        activeTransition = it
      }
  }

  /**
   * Builds a new list on each call, so it reflects the status changes made earlier in frameAt.
   */
  private fun activeScenes(): ArrayList<GifPlayer> {
    return videoScenes.filter {
      it.status == STARTED
    }.let { ArrayList(it) }
  }

  private fun allScenesClosed(): Boolean {
    return videoScenes.all {
      it.status == CLOSED
    }
  }
}
