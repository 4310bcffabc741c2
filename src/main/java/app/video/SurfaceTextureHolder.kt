/*
 * Wraps a SurfaceTexture on the given texture and a Surface that feeds it, with a lock, condition
 * and flags for signalling frames. close releases both and nulls them, so a second close does
 * nothing.
 */
package app.video

import android.graphics.SurfaceTexture
import android.view.Surface
import java.io.Closeable
import java.util.concurrent.locks.ReentrantLock

class SurfaceTextureHolder(textureId: Int) : Closeable {
  val lock = ReentrantLock()
  val frameAvailableCondition = lock.newCondition()
  var frameAvailable = false
  var released = false

  var surfaceTexture: SurfaceTexture? = SurfaceTexture(textureId)
  var surface: Surface? = Surface(surfaceTexture)

  override fun close() {
    surface?.release()
    surfaceTexture?.release()
    surface = null
    surfaceTexture = null
  }
}
