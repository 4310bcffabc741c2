/*
 * Connects a Player engine to this TextureView's surface. When the SurfaceTexture becomes
 * available, it is wrapped in a Surface, handed to the engine, and playback starts if autoPlay is
 * set. When the texture is destroyed, the engine and the Surface are released and both references
 * cleared. engine must be set before the texture becomes available, because setupEngine does
 * nothing while it is null, and engineReady blocks a second setup until destruction.
 */
package com.lorretor.crossplatform.ui.views.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import app.logging.TagLogTree
import app.player.Player

class VideoTextureView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener {

  var engine: Player? = null
  var surface: Surface? = null
  var autoPlay = false

  private var engineReady = false

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    logger.logMessage("VideoTextureView attached to window")
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    logger.logMessage("VideoTextureView detached from window")
  }

  override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    logger.logMessage("SurfaceTexture available - size: ${width}x$height")
    setupEngine(surface, width, height)
  }

  /**
   * Size changes are only logged; the engine keeps the size it was given in setupEngine.
   */
  override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    logger.logMessage("SurfaceTexture size changed: ${width}x$height")
  }

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    logger.logMessage("SurfaceTexture destroyed - releasing engine and surface")
    engine?.let {
      logger.logMessage("Detaching video engine")
      it.release()
      engine = null
    }
    engineReady = false
    this.surface?.release()
    this.surface = null
    // Returning true tells TextureView that no more rendering happens and that it may release the
    // SurfaceTexture itself.
    return true
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

  fun setupEngine(surface: SurfaceTexture, width: Int, height: Int) {
    val currentEngine = engine ?: return
    if (engineReady) {
      logger.logWarning("Engine already initialized, skipping")
      return
    }

    // The buffer size matches the view size reported by the callback.
    surface.setDefaultBufferSize(width, height)
    // Any earlier Surface is released before it is replaced, so it is not left alive.
    this.surface?.release()
    val nativeSurface = Surface(surface).also { this.surface = it }

    currentEngine.setVideoSurface(nativeSurface, width, height)
    engineReady = true
    logger.logMessage("Engine initialized with surface ${width}x$height")

    if (autoPlay) {
      currentEngine.play()
      logger.logMessage("Auto-playing video")
    }
  }

  companion object {
    private val logger = TagLogTree(VideoTextureView::class.java.simpleName)
  }
}
