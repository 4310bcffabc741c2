/*
 * Turns one LayerInfo into a layer stream. Each of its assets goes through an AssetMatchFunction
 * over the shared masks list. The matched output then reaches a MaskedLayerFunction for the same
 * layer through a type 0 ConvertingFunction, so it must arrive as a List.
 */
package app.feature

import bridges.FunctionAdapter
import layers.LayerInfo
import layers.SpriteMap

class MaskPipelineFunction(
    val renderer: RecentOperationsContinuation,
    val masks: java.util.ArrayList<Any?>,
    val frameProvider: SpriteMap?,
    val preview: Boolean,
) : Function1<LayerInfo, Any> {
    override fun invoke(layer: LayerInfo): Any {
        val assets = io.reactivex.Observable.g(layer.assets())
        val masks = this.masks
        val matcher = AssetMatchFunction(masks, renderer, layer)
        val matchAdapter = FunctionAdapter(matcher, 1)
        val matched = ut.t_2(assets, matchAdapter).m()
        val maskedLayer = MaskedLayerFunction(renderer, layer, masks, frameProvider, preview)
        return tt.e_2(matched, ConvertingFunction(maskedLayer, 0))
    }
}
