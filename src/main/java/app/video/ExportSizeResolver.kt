/*
 * Computes an encoder output size. Source dimensions are reduced through fitSize, each side is
 * rounded down to the capability alignment, and an unsupported result is clamped into aligned
 * ranges while keeping the aspect ratio.
 */
package app.video

import app.logging.TagLogTree
import app.media4.alignedRange
import app.media4.fitSize
import app.media4.toDisplayString
import app.video4.RangeSource
import common.model.Dimensions
import common.model.Size

class ExportSizeResolver(
  private val dimensionCapabilities: RangeSource,
) {
  private companion object {
    val log = TagLogTree(ExportSizeResolver::class.java.simpleName)
  }

  /** Returns the export size for [dimensions] reduced by [resolutionDivFactor] and aligned to
   * the codec capabilities. An unsupported result is only logged.
   */
  fun resolveExportSize(
    dimensions: Dimensions,
    resolutionDivFactor: Int,
  ): Dimensions {
    // Align the reduced size to the codec's alignment
    val capabilitiesFactor = dimensionCapabilities.size()
    val fitSize = fitSize(dimensions.width.toInt(), dimensions.height.toInt(), resolutionDivFactor)
    // Rounds down to the alignment; for example, with alignment 16 a width of 1000 becomes 1000 -
    // 8 = 992.
    var reducedSize = Size(
        fitSize.width - fitSize.width % capabilitiesFactor,
        fitSize.height - fitSize.height % capabilitiesFactor
    )
    try {
      reducedSize = reducedSize.fitToCapabilities()
    } catch (e: Throwable) {
      // Fall back to the aligned size.
      log.warn("Failed to create best export size from codec capabilities.error: ${e.toDisplayString()}, reducedSize: $reducedSize, size: $dimensions, resolutionDivFactor: $capabilitiesFactor")
    }

    val outputSize = Dimensions(reducedSize.width.toDouble(), reducedSize.height.toDouble())

    // This final check only logs; the size is returned either way.
    if (!dimensionCapabilities.isWithin(outputSize.width.toInt(), outputSize.height.toInt())) {
      val supportedWidths = dimensionCapabilities.fullRange()
      val supportedHeights = dimensionCapabilities.validRange()
      log.warn(
        "Invalid size width=${outputSize.width} height=${outputSize.height} supportedWidths=$supportedWidths supportedHeights=$supportedHeights resolutionDivFactor=${dimensionCapabilities.size()}",
      )
    }

    return outputSize
  }

  /** Clamps the size into the supported aligned ranges, keeping its aspect ratio. */
  private fun Size.fitToCapabilities(): Size {
    var w = width
    var h = height

    // A size that is already supported is returned unchanged.
    if (dimensionCapabilities.isWithin(w, h)) {
      return this
    }

    val align = dimensionCapabilities.size()

    val w0 = dimensionCapabilities.fullRange()

    // The width is clamped into the supported width range after that range is aligned.
    val supportedWidthRange = alignedRange(align, w0)

    if (w < supportedWidthRange.first) {
      w = supportedWidthRange.first
    } else if (w > supportedWidthRange.last) {
      w = supportedWidthRange.last
    }

    val aspectRatio: Float = width.toFloat() / height
    // The height follows from the original aspect ratio and is rounded down to the alignment. For
    // example, 4000x3000 with a width limit of 1920 gives 1920x1440.
    h = (w / aspectRatio).toInt()

    h -= h % align
    if (dimensionCapabilities.isWithin(w, h)) {
      return Size(w, h)
    }

    // If the size is still unsupported, the height is clamped to the aligned heights allowed for
    // this width, and the width is recomputed and rounded down; the result is not checked again.
    val preferredHeightRange = alignedRange(align, dimensionCapabilities.rangeOf(w))

    if (h < preferredHeightRange.first) {
      h = preferredHeightRange.first
    } else if (h > preferredHeightRange.last) {
      h = preferredHeightRange.last
    }

    w = (h * aspectRatio).toInt()
    w -= w % align

    return Size(w, h)
  }
}
