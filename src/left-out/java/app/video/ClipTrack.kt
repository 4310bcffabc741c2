/*
 * A GifPlayer that decodes nothing. It is always ready and available, reports its fixed start time
 * as position and zero pending frames, and ignores seeks; only its status moves from NONE to
 * STARTED to CLOSED.
 */
package app.video

import app.scene.Transition
import app.video.Player.Status
import app.video.Player.Status.CLOSED
import app.video.Player.Status.NONE
import app.video.Player.Status.STARTED

class ClipTrack(
  private val startTimeUs: Long,
  private val durationUs: Long,
  override val frameInfo: Transition
) : GifPlayer {

  override var status: Status = NONE
  override val duration: Long
    get() = durationUs
  override fun seek(timeUs: Long) {
    // do nothing
  }

  override val position: Long
    get() = startTimeUs
  override val pendingFrames: Int
    get() = 0

  override fun isReady(timeUs: Long) = true
  override fun skipTo(timeUs: Long) {
    // do nothing
  }

  override fun isAvailable(timeUs: Long) = true

  /**
   * Only a started track is closed here; a track still in NONE stays NONE, unlike close(), which
   * always sets CLOSED.
   */
  override fun release() {
    if (status === STARTED) {
      status = CLOSED
    }
  }

  override fun start() {
    status = STARTED
  }

  override fun close() {
    status = CLOSED
  }
}
