/*
 * A see-through TextureView whose nested listener passes each SurfaceTexture lifecycle event to a
 * SurfaceManager. When the texture appears, the manager gets it, creates a surface and takes the
 * size. It also follows resizes, releases the surface on destruction and runs a handler on each
 * new frame.
 */
package com.lorretor.filter.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import app.core.filter.render.SurfaceManager

open class GlTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {

    /**
     * Not set in this class; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var surfaceManager: SurfaceManager

    init {
        // Not opaque, so transparent pixels show the views behind.
        setOpaque(false)
    }

    // Forwards the texture lifecycle to the GL surface manager.
    class SurfaceTextureCallback(private val surfaceManager: SurfaceManager, private val textureUpdateHandler: Function0<Unit>) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // The texture is assigned before createSurface and is cleared only after
            // releaseSurface.
            surfaceManager.surfaceTexture = surface

            surfaceManager.createSurface()
            surfaceManager.updateSize(width, height)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            surfaceManager.updateSize(width, height)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            surfaceManager.releaseSurface()
            surfaceManager.surfaceTexture = null
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            textureUpdateHandler.invoke()
        }
    }
}
