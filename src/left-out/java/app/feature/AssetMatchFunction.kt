/*
 * Resolves one alpha-mask entry to its video. It finds the file whose asset id matches, loads it
 * at the layer's transformed size, and then pairs the result with the mask element through
 * MaskVideoPairFunction.
 */
package app.feature

import common.model.Size
import app.rx.MaybeUtils
import app.video.model.VideoFile
import layers.AlphaMaskVideo
import layers.LayerInfo
import com.lorretor.crossplatform.common.plugin.ValueMapper
import reactive.maybe.MappedMaybe

class AssetMatchFunction(
    val files: ArrayList<VideoFile>,
    val transformer: ExportSceneBuilder,
    val production: LayerInfo
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val element = value as AlphaMaskVideo
        // first throws NoSuchElementException when no file's asset id equals the mask's videoId.
        val file = files.first { candidate -> candidate.asset().id == element.videoId }
        // The target size truncates the transform's width and height with toInt, so 1079.9 becomes
        // 1079.
        val transform = transformer.toTransform(production)
        return MappedMaybe(
            MaybeUtils.mapNotNull(
                transformer.videoDataRepository.loadVideo(
                    file,
                    Size(
                        transform.width.toInt(),
                        transform.height.toInt()
                    )
                ), ValueMapper(2)
            ),
            ScreenStore2(
                MaskVideoPairFunction(
                    element,
                    0
                ),
                0
            )
        )
    }
}
