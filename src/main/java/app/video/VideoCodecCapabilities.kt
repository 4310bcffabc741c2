/*
 * Wraps Android codec video capabilities as a RangeSource. The full range is the supported widths,
 * the valid range is the supported heights, and the size is the stricter of the two alignments.
 */
package app.video

import android.media.MediaCodecInfo
import android.util.Range
import app.video4.RangeSource
import kotlin.math.max
import kotlin.ranges.IntRange

/**
 * Both bounds stay inclusive, so Range [16, 1920] becomes 16..1920.
 */
private fun Range<Int>.toIntRange(): IntRange = lower..upper

class VideoCodecCapabilities(
    val capabilities: MediaCodecInfo.VideoCapabilities,
) : RangeSource {

    val widthRange = capabilities.supportedWidths.toIntRange()
    val heightRange = capabilities.supportedHeights.toIntRange()
    /**
     * With width alignment 2 and height alignment 16 the result is 16, a step that satisfies both
     * dimensions.
     */
    val alignment = max(capabilities.widthAlignment, capabilities.heightAlignment)
    val bitrateRange = capabilities.bitrateRange.toIntRange()

    override fun isWithin(width: Int, height: Int): Boolean {
        return capabilities.isSizeSupported(width, height)
    }

    override fun rangeOf(width: Int): IntRange {
        return capabilities.getSupportedHeightsFor(width).toIntRange()
    }

    override fun fullRange(): IntRange = widthRange

    override fun size(): Int = alignment

    override fun validRange(): IntRange = heightRange
}
