/*
 * Computes the loop count and per-sample playback offsets for a trimmed clip repeated across a
 * layer.
 */
package app.media5

import app.video.model.TrimInfo
import kotlin.math.max
import kotlin.math.min

internal class LoopTrimmer(
    val layerDurationUs: Long,
    val trimInfo: TrimInfo,
    val playbackRate: Double,
    maxRepeatIteration: Int?
){
    private val trimStartUs = trimInfo.startUs
    private var peakUs = 0L
    var loopOffsetUs = -1L
    /**
     * Example: a layer of 10_000_000 us and a trim of 3_000_000 us at rate 1.0 give ceil(3.33) = 4
     * loops, so index 3; a maxRepeatIteration of 2 gives index 1.
     */
    val finalLoopIndex = run {
        val trimDuration = trimInfo.durationUs
        // the loop length is truncated to whole microseconds before dividing
        Math.ceil(layerDurationUs.toDouble() / (trimDuration / playbackRate).toLong())
        .toInt().let { computed ->
            ((maxRepeatIteration?.let { min(computed, it) }) ?: computed).let { it -1 }
        }
    }
   val summary = "trimDuration:${trimInfo.durationUs},playbackRate:$playbackRate,layerDurationUs:$layerDurationUs,finalLoopIndex:$finalLoopIndex,"

    fun updateOffset(loopIndex: Int, sampleUs: Long) {
        val diff = max(0, sampleUs - trimStartUs)
        peakUs = max(peakUs, diff)
        // The sample's position past the trim start, plus whole loops of the largest such position
        // seen so far, is scaled by playbackRate; the offset stays -1 until the first call.
        loopOffsetUs =  ((diff+ loopIndex * peakUs) / playbackRate).toLong()
    }

}
