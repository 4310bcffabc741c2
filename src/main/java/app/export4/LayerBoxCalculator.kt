/*
 * Turns a scene's layer tree into a flat list of snapshot boxes, one for each image, mask, LUT or
 * static area that has to be captured. layersToBoxes walks the layers and recurses into groups,
 * and every box goes through normalizeBox before it is added.
 */
package app.export4

import com.lorretor.crossplatform.publish.dto.SceneProto.Layer
import com.lorretor.crossplatform.ui.NotSupportedRenderDimentionsException
import kotlin.math.ceil

/**
 * Collects the snapshot boxes for the layers of a scene.
 *
 * Each box is checked against the renderer's maximum size (larger boxes are rejected), and
 * dimensions below 1 are rounded up.
 */
internal class LayerBoxCalculator(
    maximumRenderDimensionsProvider: VideoRendererLimits,
) {
  /**
   * This reads the lazy limit when the object is constructed and truncates it to an Int, which is
   * 4096 when the probe gave no size.
   */
  private val maxDimension = maximumRenderDimensionsProvider.maximumRenderDimensions.value.toInt()

  fun layersToBoxes(layers: List<Layer>): ArrayList<SnapshotBox> {
    return ArrayList<SnapshotBox>().apply {
      layers.forEach { layer ->
        val boxes =
            when (layer) {
              is Layer.ImageLayer -> {
                // Image layers take their size from imageDimensions before imageBox, and add a
                // mask box of the layer's own size only when maskOffset is set.
                listOfNotNull(
                    SnapshotBox(
                        offset = layer.offset,
                        width = layer.imageDimensions?.width ?: layer.imageBox.width,
                        height = layer.imageDimensions?.height ?: layer.imageBox.height,
                    ),
                    layer.maskOffset?.let { SnapshotBox(it, layer.width, layer.height) },
                ).clampAll()
              }

              is Layer.VideoLayer -> {
                listOfNotNull(
                    layer.maskOffset?.let { SnapshotBox(it, layer.width, layer.height) },
                    layer.lutOffset?.let { SnapshotBox(it, 512.0, 512.0) },
                ).clampAll()
              }

              is Layer.StaticLayer -> {
                listOf(SnapshotBox(layer.offset, layer.width, layer.height))
                    .clampAll()
              }

              is Layer.LayerGroup -> {
                val maskBox =
                    layer.maskOffset?.let {
                      normalizeBox(SnapshotBox(it, layer.width, layer.height))
                    }
                val childBoxes = layersToBoxes(layer.layers)
                // The recursive call has already normalized the child boxes, so only the mask box
                // is normalized here, and it is appended after them.
                if (maskBox != null) childBoxes + maskBox else childBoxes
              }

              is Layer.ColorLayer,
              is Layer.ChartLayer,
              -> {
                // Color and chart layers need no snapshot and add nothing.
                emptyList()
              }
            }

        addAll(boxes)
      }
    }
  }

  fun List<SnapshotBox>.clampAll(): ArrayList<SnapshotBox> {
    return ArrayList<SnapshotBox>(size).also {
      it.addAll(map(::normalizeBox))
    }
  }

  fun normalizeBox(box: SnapshotBox): SnapshotBox {
    val width = box.width
    val height = box.height

    // The size check runs first, so an oversized box throws even when its other side is below 1.
    if (width > maxDimension || height > maxDimension) {
      throw NotSupportedRenderDimentionsException(
          renderWidth = width.toInt(),
          renderHeight = height.toInt(),
          maxWidth = maxDimension,
          maxHeight = maxDimension,
      )
    }
    // For example, a 0.3 by 40 box becomes 1 by 40 and keeps its offset.
    if (width < 1 || height < 1) {
      // Round sub-pixel dimensions up so that both sides are at least 1.
      return SnapshotBox(
          offset = box.offset,
          width = ceil(width),
          height = ceil(height),
      )
    }
    return box
  }

}
