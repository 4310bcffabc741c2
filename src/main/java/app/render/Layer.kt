/*
 * A closeable layer that reports timing, updates frames and draws.
 */
package app.render

import java.io.Closeable
import app.video.model.LayerTimingInfo

interface Layer : Closeable {
  fun getTimingInfo(): LayerTimingInfo
  fun draw(time: Long)

  fun updateFrame(time: Long)
}
