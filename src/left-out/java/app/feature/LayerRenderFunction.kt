/*
 * Builds a GroupLayer from child layers that have already been rendered and wraps it with
 * Results.of. Opacity, timing and frame come from the group's LayerInfo, while bounds and style
 * are asked of the renderer.
 */
package app.feature

import android.graphics.Bitmap
import app.render.Mask
import layers.GroupLayer
import layers.LayerInfo
import layers.SpriteMap
import results.Results

class LayerRenderFunction(
    val layerInfo: LayerInfo.GroupLayerInfo,
    val renderer: RecentOperationsContinuation,
    val masks: List<Mask>,
    val frameProvider: SpriteMap?,
) : Function1<List<*>, Any> {
    override fun invoke(layers: List<*>): Any {
        val a = layerInfo
        val opacity = a.opacity
        val bounds = renderer.layerBounds(a)
        val timing = a.timing
        val style = renderer.layerStyle(a)
        val frame = a.frame
        val bitmap: Bitmap? = if (frame != null) frameProvider?.bitmapFor(frame) else null
        val frameMask = if (bitmap != null) Mask.BitmapMask(bitmap) else null
        // The frame's bitmap mask, when there is one, goes ahead of the given masks. With no
        // frame, no provider or no bitmap, only the given masks remain.
        val allMasks = listOfNotNull(frameMask) + masks
        return Results.of(GroupLayer(layers, opacity, allMasks, bounds, style, timing))
    }
}
