/*
 * Holds two optional sampling limits, a total frame count and a per-second rate.
 */
package app.transcode

data class FrameSamplingConfig(
    val maxTotalFrames: Int?,
    val maxFramesPerSecond: Double?,
)
