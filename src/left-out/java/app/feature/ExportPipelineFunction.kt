/*
 * Runs once per LayerInfo. The masks are streamed, each one is mapped through AssetMatchFunction
 * and the results are collected into a list, which is then flat-mapped into MaskApplyFunction.
 */
package app.feature

import app.injection.ApplyFunction
import app.blobstorage.MappingFunction
import app.video.model.VideoFile
import layers.LayerInfo
import layers.SpriteMap
import reactive.core.Stream
import reactive.mixed.SingleFlatMap
import reactive.observable.MaybeMappedStream

/**
 * Resolves the layer's alpha mask videos, then builds the layer from them.
 */
class ExportPipelineFunction(
    val transformer: ExportSceneBuilder,
    val files: ArrayList<VideoFile>,
    val settings: SpriteMap,
    val preview: Boolean
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val layerInfo = value as LayerInfo
        val alphaMasks =
            Stream.fromIterable(layerInfo.alphaMasks)
        // The layer is built only after the mask list is complete, so MaskApplyFunction sees every
        // matched mask at once.
        return SingleFlatMap(
            MaybeMappedStream(alphaMasks, ApplyFunction(AssetMatchFunction(files, transformer, layerInfo), 1))
                .toList(),
            MappingFunction(
                MaskApplyFunction(
                    transformer,
                    layerInfo,
                    files,
                    settings,
                    preview
                ),
                4
            )
        )
    }
}
