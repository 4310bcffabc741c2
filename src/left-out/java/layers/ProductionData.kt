/*
 * Bundles a production's scene data with its overlay layers and audio file data.
 */
package layers

import app.video.model.AudioFileData

internal data class ProductionData(
    val scenesData: List<SceneData>,
    val overlayLayers: List<Layer>,
    val audioFilesData: List<AudioFileData>
)
