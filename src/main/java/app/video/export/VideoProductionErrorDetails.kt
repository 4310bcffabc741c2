/*
 * The texture size and maximum texture dimensions attached to an export-failure report.
 */
package app.video.export

import common.model.Size

data class VideoProductionErrorDetails(
    val textureSize: Size,
    val maxTextureWidth: Int,
    val maxTextureHeight: Int,
)
