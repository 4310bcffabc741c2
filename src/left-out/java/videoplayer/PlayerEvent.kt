/*
 * Sealed command types for a video player: create it with a configuration, attach an engine,
 * resize and clip, control playback, tear it down, and capture a frame whose result comes back
 * through a deferred the sender can await.
 */
package videoplayer

import app.nve.player.NveVideoPlayer
import app.video2.VideoPlayerConfiguration
import kotlinx.coroutines.CompletableDeferred

sealed class PlayerEvent {

  data class CreatePlayer(
    val autoPlay: Boolean = true,
    val debugMenuMode: Boolean,
    val debugBadgeMode: Boolean,
    val showFpsOverlay: Boolean,
    val playerConfig: VideoPlayerConfiguration,
  ) : PlayerEvent()

  data class AttachEngine(val engine: NveVideoPlayer) : PlayerEvent()

  data class UpdateBounds(
    val widthPx: Int,
    val heightPx: Int,
    val leftMarginPx: Int,
    val topMarginPx: Int,
    val clipBounds: VideoClipBounds?,
  ) : PlayerEvent()

  /**
   * Reset is a plain class, so each instance is distinct and compares by identity, unlike the
   * singleton objects below.
   */
  class Reset() : PlayerEvent()
  object Pause : PlayerEvent()
  object Play : PlayerEvent()
  object Destroy : PlayerEvent()
  object Detach : PlayerEvent()
  data class CaptureLatestFrame(
    val response: CompletableDeferred<LatestFrameCaptureResult>
  ) : PlayerEvent()
}
