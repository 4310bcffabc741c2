/*
 * Adapts SurfaceRenderer construction to the SceneItemFactory interface. create passes surface,
 * size, rotation and timeout straight through and returns a new renderer on every call.
 */
package app.transcode

import android.view.Surface
import functions.SceneItemFactory

/**
 * Creates a [SurfaceRenderer] that draws into the given output surface.
 */
internal class TransformSurfaceFactory : SceneItemFactory<Surface, Int, Int, Int, Long, SurfaceRenderer> {
    override fun create(
        outputSurface: Surface,
        outputWidth: Int,
        outputHeight: Int,
        rotation: Int,
        timeoutMs: Long
    ): SurfaceRenderer =
        SurfaceRenderer(
            outputSurface,
            outputWidth,
            outputHeight,
            rotation,
            timeoutMs
        )
}
