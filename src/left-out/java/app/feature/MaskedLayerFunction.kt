/*
 * Passes the received video masks to the renderer's createLayerObservable, together with the held
 * layer, masks, frame provider and preview flag. A null layer throws NullPointerException at the
 * !! check.
 */
package app.feature

import layers.LayerInfo
import layers.SpriteMap

class MaskedLayerFunction(
    val renderer: RecentOperationsContinuation,
    val clip: LayerInfo?,
    val masks: java.util.ArrayList<Any?>,
    val frameProvider: SpriteMap?,
    val preview: Boolean,
) : Function1<List<*>, Any> {
    override fun invoke(videoMasks: List<*>): Any = renderer.createLayerObservable(
        clip!!,
        masks,
        frameProvider,
        videoMasks,
        preview
    )
}
