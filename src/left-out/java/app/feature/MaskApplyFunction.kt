/*
 * Receives the collected alpha-mask list and forwards it, with the layer info, files, sprite map
 * and preview flag, to createLayerObservable.
 */
package app.feature

import app.video.model.VideoFile
import layers.AlphaMaskVideo
import layers.LayerInfo
import layers.SpriteMap

class MaskApplyFunction(
    val transformer: ExportSceneBuilder,
    val production: LayerInfo,
    val files: ArrayList<VideoFile>,
    val settings: SpriteMap,
    val preview: Boolean
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val list = value as List<*>
        return transformer.createLayerObservable(
            production,
            files,
            settings,
            list as List<AlphaMaskVideo>,
            preview
        )
    }
}
