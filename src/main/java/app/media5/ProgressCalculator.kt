/*
 * Returns the reader's timestamp as a fraction of the total duration, capped at 1, or 1 once the
 * reader reports ready.
 */
package app.media5

import kotlin.math.min

class ProgressCalculator(private val totalDurationUs: Long): Function1<SampleReader, Double> {
    override fun invoke(roadmap: SampleReader): Double {
        return if (!roadmap.isReady) min(1.0, roadmap.frameTimestampUs.toDouble() / totalDurationUs) else 1.0
    }
}
